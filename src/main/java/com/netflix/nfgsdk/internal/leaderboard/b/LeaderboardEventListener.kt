/*
 * Callback contract for a leaderboard request: a start call with the request type and board name,
 * then either a completion with a response code or an error.
 */
package com.netflix.nfgsdk.internal.leaderboard.b

import com.netflix.android.api.leaderboard.LeaderboardStatus
import com.netflix.cl.model.game.LeaderboardService

interface LeaderboardEventListener {
    fun onStarted(
        requestType: LeaderboardService,
        leaderboardName: String
    )
    fun onCompleted(
        requestType: LeaderboardService,
        leaderboardName: String,
        responseCode: String
    )
    fun onError(
        status: LeaderboardStatus,
        throwable: Throwable
    )
}
