/*
 * Fetches the top page of a named leaderboard, capped at maxEntries, with one query and turns the
 * reply into a public entries result. The reply's leaderboard typename and its topEntries entries
 * go to LeaderboardUtils.toResult, whose status and page are copied onto a fresh result.
 */
package com.netflix.nfgsdk.internal.leaderboard.a

import com.netflix.android.api.leaderboard.Leaderboards
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.data.Request

class LeaderboardEntriesFetcher(
    private val leaderboardName: String,
    private val maxEntries: Int,
    private val userAgent: UserAgent
) {
    suspend fun fetch(): Leaderboards.LeaderboardEntriesResult {
        val homeRankLeaderboardEntriesQuery = Request.ResourceLocationType(
            leaderboardName,
            maxEntries
        )

        val response = userAgent.valueOf()
            .query(homeRankLeaderboardEntriesQuery)

        val typename = response.dataAssertNoErrors
            .ngpLeaderboard
            ?.__typename

        val serverError = response.dataAssertNoErrors
            .ngpLeaderboard
            ?.onNGPLeaderboard
            ?.topEntries
            ?.leaderboardEntries

        // A null typename, as when ngpLeaderboard is absent, yields ERROR_UNKNOWN rather than an
        // exception.
        val pageResult = LeaderboardUtils.toResult(typename, serverError)

        return Leaderboards.LeaderboardEntriesResult().apply {
            status = pageResult.status
            page = pageResult.page
        }
    }
}
