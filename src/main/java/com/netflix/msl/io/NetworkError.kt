package com.netflix.msl.io

import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.core.StreamReadFeature
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.game.GameHeartbeat
import com.netflix.cl.model.event.discrete.game.GameplayStart
import com.netflix.cl.model.event.discrete.game.GameplayStop
import com.netflix.mediaclient.util.AuthFailureError as Clock

/**
 * Provides integration with ccl for reporting events.
 */
class NetworkError {
    // single 'play session' identifier for all logging from play to stop
    private var sessionId: String? = null

    // Play duration accumulated so far and the time the current play started
    private var accumulated: Long = 0L
    private var startedAt: Long = 0L

    private val sessionTracker = AuthFailureError()
    fun start() {
        // The tracker drops its id here if the last stop was 30 minutes ago or more. With lastTouch
        // then reset to 0, currentSessionId returns the kept id or a new one, never null.
        sessionTracker.currentSessionId()
        sessionTracker.reset()

        startedAt = Clock.NetworkError()

        val usePreviousSession =
            com.netflix.mediaclient.util.init.AuthFailureError(sessionTracker.currentSessionId(), sessionId)
        if (!usePreviousSession) {
            // Starting a new session, reset duration metrics
            accumulated = 0
            sessionId = sessionTracker.currentSessionId()
        }

        Logger.logEvent(GameplayStart(sessionId))
    }

    fun stop() {
        // Starts the 30-minute inactivity window for the tracker's id.
        sessionTracker.touch()

        // Earlier plays plus the running one. For example, 60,000 ms accumulated and a start
        // 30,000 ms ago logs 90,000.
        val played = accumulated + if (startedAt > 0L) {
            Clock.NetworkError() - startedAt
        } else 0L

        Logger.logEvent(GameplayStop(played, sessionId))

        accumulated += if (startedAt > 0L) {
            Clock.NetworkError() - startedAt
        } else 0L
        // Zero marks no running play, so another stop or a heartbeat adds nothing more.
        startedAt = 0
    }

    fun heartbeat() {
        val played = accumulated + if (startedAt > 0L) {
            Clock.NetworkError() - startedAt
        } else 0L

        Logger.logEvent(GameHeartbeat(played, sessionId))
    }

    fun currentSessionId() = sessionTracker.currentSessionId()

    companion object {
        private val jsonFactory = JsonFactory.builder()
            .enable(StreamReadFeature.STRICT_DUPLICATE_DETECTION)
            .disable(JsonFactory.Feature.INTERN_FIELD_NAMES)
            .build()

        @JvmStatic
        fun factory(): JsonFactory {
            return jsonFactory
        }
    }
}
