/*
 * Fetches up to maxEntries entries centred on the player for a named leaderboard. The mapping from
 * type name and entries to a status and page is delegated to LeaderboardUtils.toResult.
 */
package com.netflix.nfgsdk.internal.leaderboard.a

import com.netflix.android.api.leaderboard.LeaderboardPage
import com.netflix.android.api.leaderboard.Leaderboards
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.data.NoConnectionError

class PageFetcher(
    private val leaderboardName: String,
    private val maxEntries: Int,
    private val userAgent: UserAgent
) {
    suspend fun fetchPage(): Leaderboards.LeaderboardEntriesResult {
        val q = NoConnectionError(leaderboardName, maxEntries)
        val response = userAgent.valueOf().query(q)
        return Leaderboards.LeaderboardEntriesResult()
            .also { result ->
                val pageResult = LeaderboardUtils.toResult(
                    (response.dataAssertNoErrors as NoConnectionError.Data).ngpLeaderboard?.__typename,
                    response.dataAssertNoErrors.ngpLeaderboard?.onNGPLeaderboard?.playerCentricEntries
                )
                result.status = pageResult.status
                result.page = pageResult.page as LeaderboardPage?
            }
    }
}
