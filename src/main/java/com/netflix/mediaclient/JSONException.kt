/*
 * Reports game errors to the Logger as ErrorOccurred events, built either from a Status or from an
 * explicit name and code. The instance method reads the name and code from a Status and forwards
 * them to the static NetworkError. The companion holds counters that each call updates, and a
 * decode routine that rebuilds a string from key and data character arrays while holding a lock on
 * Request.AuthFailureError. The companion init resets the key state before it creates the instance
 * exposed as values.
 */
package com.netflix.mediaclient

import com.d.e.Request
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.DiscreteEvent
import com.netflix.cl.model.event.discrete.game.mobile.ErrorOccurred
import com.netflix.cl.model.game.mobile.ErrorType
import com.netflix.mediaclient.android.app.Status

class JSONException private constructor() {

    fun NetworkError(type: ErrorType, status: Status, reportImmediately: Boolean) {
        // Each counter update takes a sum modulo 128, so the counters stay in 0..127; for example,
        // counterB 1 gives counterA 62.
        counterA = (counterB + 61) % 128
        val errorName = status.AuthFailureError()
        if (errorName == null) {
            counterA = (counterB + 93) % 128
        }
        // A null name is sent as an empty string, and the code is the string form of
        // status.JSONException().valueOf().
        NetworkError(
            type,
            errorName ?: "",
            status.JSONException().valueOf().toString(),
            true
        )
    }

    companion object {
        private var mask: Long = 0
        private var charKey: Char = Char.MIN_VALUE
        private var counterA: Int = 0
        private var key: Int = 0
        private var counterB: Int = 1

        @JvmField
        val values: JSONException

        init {
            resetState()
            values = JSONException()
            // Property initializers run first, so counterA is still 0 here and counterB becomes
            // 105.
            counterB = (counterA + 105) % 128
        }

        @JvmStatic
        fun NetworkError(type: ErrorType, name: String, code: String, reportImmediately: Boolean) {
            // Wraps the name and code in an Error and logs it as a discrete ErrorOccurred event.
            Logger.logEvent(
                ErrorOccurred(type, com.netflix.cl.model.game.mobile.Error(name, code, true, null)) as DiscreteEvent
            )
            counterA = (counterB + 81) % 128
        }

        /** Decodes an obfuscated string from its key and data parts. */
        private fun decode(
            offset: Int,
            keyBText: String,
            keyAText: String,
            dataText: String,
            xorChar: Char
        ): String {
            val data = dataText.toCharArray()
            val keyA = keyAText.toCharArray()
            val keyB = keyBText.toCharArray()
            // The lock serializes use of Request's shared valueOf and values fields, which serve
            // as the loop index and a scratch value.
            synchronized(Request.AuthFailureError) {
                val keyAState = keyA.copyOf()
                val keyBState = keyB.copyOf()
                // The code works on copies, so the caller's arrays stay unchanged. Slots 0 to 3 of
                // both keys are indexed, so each key needs at least four chars.
                keyAState[0] = (keyAState[0].code xor xorChar.code).toChar()
                keyBState[2] = keyBState[2] + offset
                val output = CharArray(data.size)
                Request.valueOf = 0
                while (Request.valueOf < data.size) {
                    // Key slots form a ring of four: each step derives a new keyA value from the
                    // current slot and the keyB slot two ahead, and stores a carry in the keyB
                    // slot three ahead.
                    val i2 = (Request.valueOf + 2) % 4
                    val i3 = (Request.valueOf + 3) % 4
                    Request.values =
                        ((keyAState[Request.valueOf % 4].code * 32718 + keyBState[i2].code) % 65535).toChar()
                    keyBState[i3] =
                        ((keyAState[i3].code * 32718 + keyBState[i2].code) / 65535).toChar()
                    keyAState[i3] = Request.values
                    // Each output char is the data char XORed with the fresh key value and with
                    // mask, key and charKey, then truncated to a 16-bit char.
                    output[Request.valueOf] =
                        (data[Request.valueOf].code.toLong() xor keyAState[i3].code.toLong() xor mask xor key.toLong() xor charKey.code.toLong()).toInt()
                            .toChar()
                    Request.valueOf++
                }
                return String(output)
            }
        }

        /**
         * Sets the extra XOR terms that decode applies; the companion init calls this before any
         * other use.
         */
        fun resetState() {
            key = 566271575
            charKey = '\u0000'
            mask = 0L
        }
    }
}
