/*
 * Keeps a session id that lapses after 30 minutes without a touch, plus a shared CBOR factory.
 * touch stores a Clock.NetworkError() reading, reset sets it to 0, and currentSessionId measures
 * the time since that reading, treating 0 as no inactivity.
 */
package com.netflix.msl.io

import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.core.StreamReadFeature
import com.fasterxml.jackson.dataformat.cbor.CBORFactory
import com.fasterxml.jackson.dataformat.cbor.CBORGenerator
import java.util.UUID
import java.util.concurrent.TimeUnit
import com.netflix.mediaclient.util.AuthFailureError as Clock

/**
 * Keeps the gameplay session id; after 30 minutes of inactivity the id is dropped.
 */
class AuthFailureError {
    private var sessionId: String? = null
    private var lastTouch: Long = 0
    private val timeout = TimeUnit.MINUTES.toMillis(30)

    fun currentSessionId(): String? {
        val inactive = if (lastTouch > 0L) {
            Clock.NetworkError() - lastTouch
        } else 0L
        // At or past the timeout the id becomes null and stays null on later calls until touch or
        // reset; below it, a missing id becomes a random UUID.
        if (inactive >= timeout) {
            sessionId = null
        } else if (sessionId == null) {
            sessionId = UUID.randomUUID().toString()
        }
        return sessionId
    }

    fun reset() {
        lastTouch = 0
    }

    fun touch() {
        lastTouch = Clock.NetworkError()
    }

    companion object {
        private val cborFactory = CBORFactory.builder()
            .enable(StreamReadFeature.STRICT_DUPLICATE_DETECTION)
            .disable(JsonFactory.Feature.INTERN_FIELD_NAMES)
            .enable(CBORGenerator.Feature.WRITE_TYPE_HEADER)
            .build()

        @JvmStatic
        fun factory(): CBORFactory {
            return cborFactory
        }
    }
}
