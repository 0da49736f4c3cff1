/*
 * Serializes the JSONException input object, writing token, a field holding value.error, and
 * durationMs, each only when Present; reading throws. Alongside this, fromJson, toJson,
 * writeFields and the init block update two shared counters, resourceLocationCounter and
 * requestCounter, which % 128 keeps in 0–127. The key for the error field is not a literal: decode
 * builds it at runtime from the key fields that setupKeys fills in during init. decode uses static
 * fields on ParseError as scratch state and holds a lock on a ParseError object while it runs.
 */
package com.netflix.nfgsdk.internal.graphql.data.e.a

import android.graphics.Color
import android.os.SystemClock
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.optional
import com.d.e.ParseError
import com.netflix.nfgsdk.internal.graphql.data.e.JSONException
import kotlin.math.sign

object JSONExceptionAdapter : Adapter<JSONException> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): JSONException {
        val localVariable = resourceLocationCounter + 101
        requestCounter = localVariable % 128
        // readUnsupported always throws IllegalStateException, so fromJson never returns a value.
        val result = readUnsupported(reader, customScalarAdapters)
        if (localVariable % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return result
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: JSONException) {
        // After init requestCounter is 60, so this sets resourceLocationCounter to 73; the line
        // after writeFields then sets it to (60 + 115) % 128 = 47.
        resourceLocationCounter = (requestCounter + 13) % 128
        writeFields(writer, customScalarAdapters, value)
        resourceLocationCounter = (requestCounter + 115) % 128
    }

    private var resourceLocationCounter = 1

    private var requestCounter = 0

    private fun readUnsupported(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): JSONException {
        throw IllegalStateException("Input type used in output position")
    }

    private fun writeFields(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: JSONException) {
        if (value.token is Optional.Present) {
            resourceLocationCounter = (requestCounter + 87) % 128
            writer.name("token")
            NullableStringAdapter.optional().toJson(writer, customScalarAdapters, value.token)
        }
        if (value.error is Optional.Present) {
            // The key is computed by decode at runtime; its arguments combine platform call
            // results with constants, and intern() returns the canonical String instance.
            writer.name(
                decode(
                    -39 - ExpandableListView.getPackedPositionChild(0L),
                    (KeyEvent.getMaxKeyCode() shr 16).toByte(),
                    SystemClock.elapsedRealtimeNanos().sign + 482006715,
                    (ViewConfiguration.getDoubleTapTimeout() shr 16) + 341003980,
                    Color.blue(0).toShort()
                ).intern()
            )
            NullableStringAdapter.optional().toJson(writer, customScalarAdapters, value.error)
        }
        if (value.durationMs is Optional.Present) {
            writer.name("durationMs")
            NullableIntAdapter.optional().toJson(writer, customScalarAdapters, value.durationMs)
        }
        val localVariable = requestCounter + 117
        resourceLocationCounter = localVariable % 128
        if (localVariable % 2 == 0) {
            throw NullPointerException()
        }
    }

    // Decodes an encoded field name from the key tables
    private fun decode(
        length: Int,
        mask: Byte,
        index: Int,
        firstChar: Int,
        addend: Short
    ): String {
        // The lock covers the whole decode because its running state lives in shared static fields
        // on ParseError, and concurrent calls would overwrite each other's values.
        synchronized(ParseError.`Request$ResourceLocationType`) {
            val sb = StringBuilder()
            // Process the key
            val seed = keySeed
            // t0 is the output length, length + keySeed; only when that sum is -1 is the length
            // read from the key table at keyOffset + index instead.
            var t0: Int = length + seed
            val c = t0 == -1
            if (c) {
                val b = keyBytes
                t0 = if (b != null) {
                    (b[keyOffset + index] + seed).toByte().toInt()
                } else {
                    (keyShorts!![keyOffset + index] + seed).toShort().toInt()
                }
            }
            // A length of zero or less skips the loop and returns whatever the builder holds,
            // which is nothing.
            if (t0 > 0) {
                // AuthFailureError is the table cursor; it starts at the entry for the last
                // character and is decremented on each read, so the table is read backward.
                ParseError.AuthFailureError = index + t0 - 2 + keyOffset + if (c) 1 else 0
                ParseError.JSONException = mask.toInt()
                // The first character comes from firstChar + keyBase, not from the table.
                ParseError.NetworkError = (firstChar + keyBase).toChar()
                sb.append(ParseError.NetworkError)
                ParseError.values = ParseError.NetworkError
                ParseError.valueOf = 1
                // Decode the remaining part
                while (ParseError.valueOf < t0) {
                    val b = keyBytes
                    if (b != null) {
                        // Each later character is the previous character plus the table entry,
                        // after adding addend and XORing with mask, so every character depends on
                        // the one before it.
                        val b1 = b[ParseError.AuthFailureError--]
                        ParseError.NetworkError =
                            (ParseError.values.code + ((b1 + addend).toByte().toInt() xor ParseError.JSONException.toInt())).toChar()
                    } else {
                        val s2 = keyShorts!![ParseError.AuthFailureError--]
                        ParseError.NetworkError =
                            (ParseError.values.code + ((s2 + addend).toShort().toInt() xor ParseError.JSONException.toInt())).toChar()
                    }
                    sb.append(ParseError.NetworkError)
                    ParseError.values = ParseError.NetworkError
                    ParseError.valueOf++
                }
            }

            // Return the result
            return sb.toString()
        }
    }

    /**
     * The key fields read by decode stay at these defaults until setupKeys runs; keyShorts is
     * never assigned, so decode takes the keyBytes branch.
     */
    private var keyBase: Int = 0
    private var keyBytes: ByteArray? = null
    private var keyOffset: Int = 0
    private var keyShorts: ShortArray? = null
    private var keySeed: Int = 0
    // call the init method to set up the keys
    init {
        // The init block must stay below the key field declarations, because Kotlin runs
        // initializers in textual order and a field declared later would reset what setupKeys
        // assigned.
        setupKeys()
        // With resourceLocationCounter at its initial 1, 1 + 59 = 60, so requestCounter starts at
        // 60.
        var localVariable = resourceLocationCounter + 59
        requestCounter = localVariable % 128
        localVariable % 2 == 0
    }

    // define the init method to set up the keys
    private fun setupKeys() {
        keyBase = -341003879
        keyBytes = byteArrayOf(3, -3, 0, 13, 0)
        keyOffset = -482006716
        keySeed = 42 + 1
    }
}
