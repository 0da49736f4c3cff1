/*
 * Queries one player's entry on a named leaderboard and turns the typed GraphQL response into an
 * entry result with a status. fetchEntry builds the query, runs it through the client obtained
 * from the user agent, and passes the response data to toResult. toResult branches first on the
 * type name at the leaderboard level and then on the type name at the entry level. Only a
 * leaderboard whose entry has the entry type and has score details yields OK, and every other
 * shape maps to an error status.
 */
package com.netflix.nfgsdk.internal.leaderboard.a

import com.apollographql.apollo3.exception.ApolloException
import com.netflix.android.api.leaderboard.LeaderboardStatus
import com.netflix.android.api.leaderboard.Leaderboards
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.data.e.NGPLeaderboard
import com.netflix.nfgsdk.internal.graphql.data.e.NotFoundErrorType
import com.netflix.nfgsdk.internal.graphql.data.e.LeaderboardEntryNotFoundErrorType
import com.netflix.nfgsdk.internal.graphql.data.e.LeaderboardEntryType

class EntryFetcher(private val leaderboardName: String, private val userAgent: UserAgent) {
    /**
     * The call suspends while the query runs. Exceptions from building or running the query, or
     * from reading its data, reach the caller, because only toResult catches anything.
     */
    suspend fun fetchEntry(): Leaderboards.LeaderboardEntryResult {
        val q = com.netflix.nfgsdk.internal.graphql.data.JSONException(leaderboardName)
        val response = userAgent.valueOf().query(q)
        return toResult(response.dataAssertNoErrors.JSONException())
    }

    private fun toResult(data: com.netflix.nfgsdk.internal.graphql.data.JSONException.valueOf?): Leaderboards.LeaderboardEntryResult {
        try {
            val entryResult = data?.AuthFailureError()
            // Type names are compared as strings, so a value that is null or unrecognized falls
            // through to the not-found check below.
            if (entryResult == NGPLeaderboard.type.name) {
                val entry = data?.NetworkError()?.values()
                val entryDetails = entry?.AuthFailureError()
                if (entryDetails == LeaderboardEntryType.type().name) {
                    val scoreDetails = entry?.JSONException()
                    // The entry type was reported but its score details are missing, so this case
                    // is an unknown error rather than not found.
                    if (scoreDetails != null) {
                        val playerDetails = scoreDetails.player.publicUser.publicIdentity
                        // The handle may be null at any step, and the entry then carries a null
                        // handle.
                        val id = playerDetails?.handle?.fullHandle
                        val newEntry = com.netflix.nfgsdk.internal.leaderboard.e.LeaderboardEntryImpl(
                            entry.JSONException()!!.position,
                            entry.JSONException()!!.rank,
                            LeaderboardUtils.toLong(entry.JSONException()!!.statValue),
                            entry.JSONException()!!.player.publicUser.id,
                            id
                        )
                        return Leaderboards.LeaderboardEntryResult().apply {
                            this.status = LeaderboardStatus.OK
                            this.leaderboardEntry = newEntry
                        }
                    } else {
                        return Leaderboards.LeaderboardEntryResult().apply {
                            this.status = LeaderboardStatus.ERROR_UNKNOWN
                            this.leaderboardEntry = null
                        }
                    }
                } else if (entryDetails == LeaderboardEntryNotFoundErrorType.type().name) {
                    return Leaderboards.LeaderboardEntryResult().apply {
                        this.status = LeaderboardStatus.ERROR_ENTRY_NOT_FOUND
                        this.leaderboardEntry = null
                    }
                }
                // The leaderboard was found, but the entry carries neither type name.
                return Leaderboards.LeaderboardEntryResult().apply {
                    this.status = LeaderboardStatus.ERROR_UNKNOWN
                    this.leaderboardEntry = null
                }
            }
            // The top-level type marks an unknown leaderboard name; any other type name is
            // reported as ERROR_UNKNOWN.
            return if (entryResult == NotFoundErrorType.type().name)
                Leaderboards.LeaderboardEntryResult().apply {
                    this.status = LeaderboardStatus.ERROR_UNKNOWN_LEADERBOARD
                    this.leaderboardEntry = null
                }
            else
                Leaderboards.LeaderboardEntryResult().apply {
                    this.status = LeaderboardStatus.ERROR_UNKNOWN
                    this.leaderboardEntry = null
                }
        } catch (e: ApolloException) {
            // The message is read and then discarded, and control falls through to the
            // ERROR_INTERNAL result below.
            e.localizedMessage
        }
        return Leaderboards.LeaderboardEntryResult().apply {
            this.status = LeaderboardStatus.ERROR_INTERNAL
            this.leaderboardEntry = null
        }
    }
}
