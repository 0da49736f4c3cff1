// Stand-in for the maker's client-logging library (com.netflix.cl), which is not in the tree and
// not served: only the members the SDK calls, written from its callers. See README, "Stand-ins".
package com.netflix.cl.model.event.discrete.game

import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.DiscreteEvent
import com.netflix.cl.model.game.AppStateType
import com.netflix.cl.model.game.ErrorType
import com.netflix.cl.model.game.LeaderboardService
import com.netflix.cl.model.game.StatItem
import com.netflix.cl.model.game.StatsService

class AppStateChanged(sessionId: String?, newState: AppStateType?, oldState: AppStateType?) :
    DiscreteEvent("sessionId" to sessionId, "newState" to newState, "oldState" to oldState)

class ErrorOccurred(errorType: ErrorType?, error: ErrorDetails?) :
    DiscreteEvent("errorType" to errorType, "error" to error)

class GameHeartbeat(playedMs: Long, sessionId: String?) :
    DiscreteEvent("playedMs" to playedMs, "sessionId" to sessionId)

class GameplayStart(sessionId: String?) : DiscreteEvent("sessionId" to sessionId)

class GameplayStop(playedMs: Long, sessionId: String?) :
    DiscreteEvent("playedMs" to playedMs, "sessionId" to sessionId)

class LeaderboardEventStarted(leaderboardName: String?, requestType: LeaderboardService?) :
    DiscreteEvent("leaderboardName" to leaderboardName, "requestType" to requestType)

class LeaderboardEventCompleted(leaderboardName: String?, requestType: LeaderboardService?, responseCode: String?) :
    DiscreteEvent("leaderboardName" to leaderboardName, "requestType" to requestType, "responseCode" to responseCode)

class PlayerStateEvent(currentGamerProfileId: String?, previousGamerProfileId: String?, sessionId: String?) :
    DiscreteEvent("currentGamerProfileId" to currentGamerProfileId,
        "previousGamerProfileId" to previousGamerProfileId, "sessionId" to sessionId)

class PlayerStateRequested(sessionId: String?) : DiscreteEvent("sessionId" to sessionId)

class SignedOut : DiscreteEvent()

class StatEventStarted(stat: StatItem?, service: StatsService?) :
    DiscreteEvent("stat" to stat, "service" to service)

class StatEventCompleted(stat: StatItem?, service: StatsService?, retries: Long, status: String?) :
    DiscreteEvent("stat" to stat, "service" to service, "retries" to retries, "status" to status)
