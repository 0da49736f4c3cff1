/*
 * Defines an Apollo query, with no variables, that returns each progress slot's client id and its
 * current snapshot's id. The adapter parses the response into the nested Data classes, and
 * rootField describes the same selection. The root field name is computed at runtime by
 * decryptString, which works under a shared lock.
 */
package com.netflix.nfgsdk.internal.graphql.data

import android.view.ViewConfiguration

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.c.EventSenderAdapters
import com.netflix.nfgsdk.internal.graphql.data.d.SlotsSelections
import com.netflix.nfgsdk.internal.graphql.data.e.Tracked

class EventSender :
    Query<EventSender.Data> {

    override fun id(): String =
        OPERATION_ID

    override fun document(): String =
        OPERATION_DOCUMENT

    override fun name(): String =
        OPERATION_NAME

    override fun adapter(): Adapter<Data> =
        EventSenderAdapters.SlotsAdapter.obj()

    /**
     * The offset is getPressedStateDuration() shifted right by 16, which is 0 for any duration
     * below 65536. intern() makes equal names share one String instance.
     */
    override fun rootField(): CompiledField {
        return CompiledField.Builder(
            name = decryptString("", ViewConfiguration.getPressedStateDuration() shr 16).intern(),
            type = Tracked.type
        )
            .selections(SlotsSelections.slotsFields())
            .build()
    }

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // The query has no variables.
    }

    /**
     * Mirrors the selection set: one entry per slot, each holding only slotClientId and its
     * snapshot id.
     */
    data class Data(
        val ngpProgress_slots: List<NgpProgress_slot>
    ) : Query.Data

    data class NgpProgress_slot(
        val slotClientId: String,
        val currentSnapshot: CurrentSnapshot
    )

    data class CurrentSnapshot(
        val id: String
    )

    companion object {
        const val OPERATION_ID = ""
        const val OPERATION_DOCUMENT =
            "query NgpProgressGetSlotIds { ngpProgress_slots { slotClientId currentSnapshot { id } } }"
        const val OPERATION_NAME = "NgpProgressGetSlotIds"

        // Key for the obfuscated string literals.
        private val stringKey = -3173194375789758996L

        // Decodes an obfuscated string literal.
        private fun decryptString(encrypted: String?, offset: Int): String {
            val chars = encrypted?.toCharArray()
            // The loop counters are static fields on com.d.e.ServerError, so the lock keeps
            // concurrent calls from overwriting each other's counters.
            return synchronized(com.d.e.ServerError.NetworkError) {
                val buffer = com.d.e.ServerError.NetworkError(stringKey, chars, offset)
                com.d.e.ServerError.AuthFailureError = 4
                while (com.d.e.ServerError.AuthFailureError < buffer.size) {
                    com.d.e.ServerError.valueOf = com.d.e.ServerError.AuthFailureError - 4
                    // Each char is XORed with buffer[i % 4] and with the low bits of (i - 4) times
                    // stringKey. For example, index 6 uses buffer[2] and multiplier 2.
                    buffer[com.d.e.ServerError.AuthFailureError] =
                        ((buffer[com.d.e.ServerError.AuthFailureError].code xor
                                buffer[com.d.e.ServerError.AuthFailureError % 4].code).toLong() xor
                                (com.d.e.ServerError.valueOf * stringKey)).toInt().toChar()
                    com.d.e.ServerError.AuthFailureError++
                }
                // The first four chars only feed the XOR and are dropped, so a 4-char buffer
                // yields an empty string.
                String(buffer, 4, buffer.size - 4)
            }
        }
    }
}
