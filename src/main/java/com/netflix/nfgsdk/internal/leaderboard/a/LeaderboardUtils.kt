/*
 * Converts leaderboard query replies into LeaderboardEntriesResponse values that hold a status
 * and, on success, a page of entries. Both toResult overloads pass the reply's typename to
 * safeResult, which calls resultFor. Only the success typename runs the supplied block, which ends
 * in fromServerError. fromServerError reads the page info and uses entriesFrom to build entry
 * objects from the edges. Unexpected shapes become status codes, an ApolloException on this path
 * becomes ERROR_INTERNAL, and results and unknown typenames are logged under TAG.
 */
package com.netflix.nfgsdk.internal.leaderboard.a

import com.apollographql.apollo3.exception.ApolloException
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.android.api.leaderboard.LeaderboardEntry
import com.netflix.android.api.leaderboard.LeaderboardStatus
import com.netflix.nfgsdk.internal.graphql.data.NoConnectionError
import com.netflix.nfgsdk.internal.graphql.data.e.NGPLeaderboard
import com.netflix.nfgsdk.internal.graphql.data.e.NotFoundErrorType
import com.netflix.nfgsdk.internal.graphql.data.e.EntriesConnectionType
import com.netflix.nfgsdk.internal.graphql.data.e.LeaderboardEntryNotFoundErrorType
import com.netflix.nfgsdk.internal.graphql.data.e.LeaderboardEntryType
import com.netflix.nfgsdk.internal.graphql.data.fragment.ServerError
import com.netflix.nfgsdk.internal.leaderboard.e.LeaderboardEntriesResponse

internal class LeaderboardUtils {

    companion object {
        /**
         * Logs the failure, then maps ApolloNetworkException to ERROR_NETWORK and any other
         * Throwable, Apollo or not, to ERROR_INTERNAL.
         */
        fun toStatus(exception: Throwable): LeaderboardStatus {
            com.netflix.mediaclient.NetworkError.error(
                TAG, "ApolloException ${exception.localizedMessage}"
            )
            return if (exception is ApolloNetworkException) {
                LeaderboardStatus.ERROR_NETWORK
            } else {
                LeaderboardStatus.ERROR_INTERNAL
            }
        }

        /**
         * Only the first argument is read. An Int 42 gives 42L, a Double 3.9 truncates to 3, and a
         * non-Number throws. With no arguments, first() throws NoSuchElementException.
         */
        fun toLong(vararg objects: Any): Long {
            val value = objects.first()
            return when (value) {
                is Number -> value.toLong()
                else -> throw Exception("not a number")
            }
        }

        /**
         * Used when the entries arrive as a ServerError connection, which becomes a page only if
         * typename is the success one.
         */
        fun toResult(
            typename: String?,
            serverError: ServerError?
        ): LeaderboardEntriesResponse {
            return safeResult(typename) {
                fromServerError(serverError)
            }
        }

        /**
         * Used for the player-centric variant: after the leaderboard typename check, a second
         * typename on the entries object picks a page, entry-not-found or unknown.
         */
        fun toResult(
            typename: String?,
            noConnectionError: NoConnectionError.PlayerCentricEntries?
        ): LeaderboardEntriesResponse {
            return safeResult(typename) {
                // A null noConnectionError makes recoveryTypename null, which matches neither
                // known name and ends in ERROR_UNKNOWN.
                val recoveryTypename = noConnectionError?.__typename
                if (recoveryTypename == EntriesConnectionType.type().name) {
                    fromServerError(noConnectionError?.leaderboardEntries)
                } else if (recoveryTypename == LeaderboardEntryNotFoundErrorType.type().name) {
                    // no entry
                    LeaderboardEntriesResponse(LeaderboardStatus.ERROR_ENTRY_NOT_FOUND)
                } else {
                    com.netflix.mediaclient.NetworkError.error(TAG, "Unknown typename: $recoveryTypename")
                    LeaderboardEntriesResponse(LeaderboardStatus.ERROR_UNKNOWN)
                }
            }
        }

        /**
         * Only ApolloException is caught, so any other exception, such as the one toLong throws
         * for a non-numeric stat value, reaches the caller.
         */
        private fun safeResult(typename: String?, block: () -> LeaderboardEntriesResponse): LeaderboardEntriesResponse {
            return try {
                val result = resultFor(typename, block)
                com.netflix.mediaclient.NetworkError.debug(TAG, "result %s", result)
                result
            } catch (exception: ApolloException) {
                com.netflix.mediaclient.NetworkError.error(TAG, "ApolloException ${exception.localizedMessage}")
                LeaderboardEntriesResponse(LeaderboardStatus.ERROR_INTERNAL)
            }
        }

        // Only the success typename runs the block; the other known typename means an unknown leaderboard.
        private fun resultFor(typename: String?, block: () -> LeaderboardEntriesResponse): LeaderboardEntriesResponse {
            return when (typename) {
                NGPLeaderboard.type.name -> block()
                NotFoundErrorType.type().name -> LeaderboardEntriesResponse(
                    LeaderboardStatus.ERROR_UNKNOWN_LEADERBOARD
                )
                else -> {
                    // A null typename, as when the reply has no leaderboard object, also lands
                    // here and is logged as Unknown typename: null.
                    com.netflix.mediaclient.NetworkError.error(
                        TAG, "Unknown typename: $typename"
                    )
                    LeaderboardEntriesResponse(LeaderboardStatus.ERROR_UNKNOWN)
                }
            }
        }

        /**
         * Status is OK whenever this runs. A null serverError gives a page with null cursors, both
         * has-page flags false and no entries.
         */
        private fun fromServerError(serverError: ServerError?): LeaderboardEntriesResponse {
            val page = serverError?.pageInfo?.pageInfo
            val status = LeaderboardStatus.OK
            val lowerPageCursor = page?.startCursor
            val upperPageCursor = page?.endCursor
            val hasPreviousPage = page?.hasPreviousPage ?: false
            val hasNextPage = page?.hasNextPage ?: false
            val entries = entriesFrom(serverError?.edges)

            val error = com.netflix.nfgsdk.internal.leaderboard.e.LeaderboardPageImpl(
                lowerPageCursor,
                upperPageCursor,
                hasNextPage,
                hasPreviousPage,
                entries
            )

            return LeaderboardEntriesResponse(status, error)
        }

        /**
         * Keeps edge order but skips edges whose node typename is not LeaderboardEntryType, so 3
         * edges with one other typename give 2 entries. A null list gives an empty list.
         */
        private fun entriesFrom(
            list: List<ServerError.Edge>?
        ): List<LeaderboardEntry> {
            if (list == null) {
                return emptyList()
            }

            val entries = mutableListOf<LeaderboardEntry>()
            for (entry in list) {
                if (entry.node.__typename == LeaderboardEntryType.type().name) {
                    val eventAdded = entry.node.leaderboardEntry

                    val activityId = toLong(eventAdded.statValue)
                    val score = eventAdded.position
                    val rank = eventAdded.rank
                    val playerId = eventAdded.player.publicUser.id
                    // playerName is null when the public identity or handle is missing, while
                    // playerId has no such fallback.
                    val playerName =
                        eventAdded.player.publicUser.publicIdentity?.handle?.fullHandle

                    val leaderboardEntry =
                        com.netflix.nfgsdk.internal.leaderboard.e.LeaderboardEntryImpl(score, rank, activityId, playerId, playerName)

                    entries.add(leaderboardEntry)
                }
            }

            return entries
        }
    }
}

private const val TAG = "nf_leaderboard_utils"
