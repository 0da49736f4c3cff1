/*
 * Turns leaderboard lifecycle callbacks into analytics events sent through Logger.logEvent. The
 * listener is the companion object, so callers pass LeaderboardEvents itself wherever a
 * LeaderboardEventListener is expected. It holds no state and does not check the order of calls.
 */
package com.netflix.nfgsdk.internal.leaderboard.b

import com.netflix.android.api.leaderboard.LeaderboardStatus
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.event.discrete.game.LeaderboardEventCompleted
import com.netflix.cl.model.event.discrete.game.LeaderboardEventStarted
import com.netflix.cl.model.game.ErrorType
import com.netflix.cl.model.game.LeaderboardService
import com.netflix.mediaclient.NetworkError

class LeaderboardEvents {
    companion object : LeaderboardEventListener {
        override fun onStarted(requestType: LeaderboardService, leaderboardName: String) {
            Logger.logEvent(
                LeaderboardEventStarted(
                    leaderboardName = leaderboardName,
                     requestType = requestType
                )
            )
        }

        /**
         * Carries the same request type and board name as the start event, plus the response code
         * as a string, so the two events can be matched.
         */
        override fun onCompleted(requestType: LeaderboardService, leaderboardName: String, responseCode: String) {
            Logger.logEvent(
                LeaderboardEventCompleted(
                    leaderboardName = leaderboardName,
                    requestType = requestType,
                    responseCode = responseCode
                )
            )
        }
        /**
         * Errors carry no board name. The status enum name and its numeric value as text go into
         * ErrorDetails with the throwable's stack trace as a string, and two fields are left null.
         */
        override fun onError(status: LeaderboardStatus, throwable: Throwable) {
            Logger.logEvent(ErrorOccurred(
                ErrorType.leaderboardApi,
                ErrorDetails(
                    status.name,
                    status.value.toString(),
                    null,
                    NetworkError.stackTraceString(throwable),
                    null
                )
            )
            )
        }
    }

}
