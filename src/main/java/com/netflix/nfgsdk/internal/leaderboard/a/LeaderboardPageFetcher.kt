/*
 * Fetches one page of a named leaderboard relative to a cursor, going forward or backward by
 * direction, and returns it as a public entries result. Each direction builds its own request
 * type, runs it through userAgent, pulls a typename and an entries object from the reply and hands
 * both to LeaderboardUtils.toResult. fetch then copies that status and page onto a new result.
 */
package com.netflix.nfgsdk.internal.leaderboard.a

import com.netflix.android.api.common.FetchDirection
import com.netflix.android.api.leaderboard.Leaderboards
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.data.AuthFailureError
import com.netflix.nfgsdk.internal.graphql.data.Request
import com.netflix.nfgsdk.internal.leaderboard.e.LeaderboardEntriesResponse

class LeaderboardPageFetcher(
    private val leaderboardName: String,
    private val cursor: String,
    private val maxEntries: Int,
    private val direction: FetchDirection,
    private val userAgent: UserAgent
) {
    suspend fun fetch(): Leaderboards.LeaderboardEntriesResult {
        // Only AFTER uses the forward query; every other direction fetches backwards.
        val pageResult = if (direction == FetchDirection.AFTER) {
            fetchAfter()
        } else {
            fetchBefore()
        }

        return Leaderboards.LeaderboardEntriesResult().apply {
            status = pageResult.status
            page = pageResult.page
        }
    }

    private suspend fun fetchAfter(): LeaderboardEntriesResponse {
        // The forward request carries the cursor and maxEntries, and the page comes from the
        // reply's moreEntries connection.
        val request = Request(
            leaderboardName,
            maxEntries,
            cursor
        )

        val response = userAgent.valueOf()
            .query(request)

        // Anything thrown by the query or by dataAssertNoErrors happens before toResult, so it is
        // not caught there and leaves fetch as an exception.
        val typename = response.dataAssertNoErrors
            .ngpLeaderboard
            ?.__typename

        val serverError = response.dataAssertNoErrors
            .ngpLeaderboard
            ?.onNGPLeaderboard
            ?.moreEntries
            ?.leaderboardEntries

        return LeaderboardUtils.toResult(typename, serverError)
    }

    private suspend fun fetchBefore(): LeaderboardEntriesResponse {
        // The backward path builds an AuthFailureError request from the same three values and
        // reads typename and entries through its own accessor chain before calling the same
        // toResult.
        val request = AuthFailureError(
            leaderboardName,
            maxEntries,
            cursor
        )

        val response = userAgent.valueOf()
            .query(request)

        val typename = response.dataAssertNoErrors
            .valueOf()
            ?.values()

        val serverError = response.dataAssertNoErrors
            .valueOf()
            ?.JSONException()
            ?.JSONException()
            ?.AuthFailureError()

        return LeaderboardUtils.toResult(typename, serverError)
    }
}
