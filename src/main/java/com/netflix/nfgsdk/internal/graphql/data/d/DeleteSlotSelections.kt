/*
 * Builds the fixed Apollo selection tree for ngpProgress_deleteSlot. Its result is resolved by
 * __typename into a slot conflict with an optional currentSnapshot, a success with both ids, or a
 * validation error with a description. The field's single argument gets its name from decodeString
 * rather than from a literal; the call runs once during object initialization and uses the decoder
 * state fields. deleteSlotFields returns the finished top list.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import android.view.ViewConfiguration
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.e.LoggerState
import com.netflix.nfgsdk.internal.graphql.data.e.NGPProgress_Snapshot

/**
 * Selections for ngpProgress_deleteSlot
 */
object DeleteSlotSelections {

    // State of the string decoder below
    private var decodeFromBytes = true
    /**
     * The decoder state is declared above deleteSlotField because that field's initializer calls
     * decodeString; a field declared later would still hold its JVM default (false or null) when
     * read.
     */
    private var charTable = charArrayOf()
    /**
     * Subtracted from each looked-up table char, so each output code equals the table entry minus
     * this value.
     */
    private var charOffset = 208
    private var decodeFromChars = true

    private val snapshotSelections = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = com.netflix.nfgsdk.internal.graphql.data.e.StringType.type.notNull()
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "NGPProgress_Snapshot",
            possibleTypes = listOf("NGPProgress_Snapshot")
        ).selections(
            com.netflix.nfgsdk.internal.graphql.data.fragment.b.ServerError.selections
        ).build()
    )

    private val currentSnapshotFields = listOf(
        CompiledField.Builder(
            name = "currentSnapshot",
            type = NGPProgress_Snapshot.type
        ).selections(
            selections = snapshotSelections
        ).build()
    )

    private val slotIdFields = listOf(
        CompiledField.Builder(
            name = "slotClientId",
            type = com.netflix.nfgsdk.internal.graphql.data.e.IdScalarType.type().notNull()
        ).build(),
        CompiledField.Builder(
            name = "lastSnapshotId",
            type = com.netflix.nfgsdk.internal.graphql.data.e.IdScalarType.type().notNull()
        ).build()
    )

    private val descriptionFields = listOf(
        CompiledField.Builder(
            name = "description",
            type = com.netflix.nfgsdk.internal.graphql.data.e.StringType.type
        ).build()
    )

    /**
     * A fragment applies only when __typename equals its condition, so at most one of the three
     * field sets is read per response.
     */
    private val deleteSlotSelections = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = com.netflix.nfgsdk.internal.graphql.data.e.StringType.type.notNull()
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "NGPProgress_SlotConflictError",
            possibleTypes = listOf("NGPProgress_SlotConflictError")
        ).selections(
            selections = currentSnapshotFields
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "NGPProgress_DeleteSlotSuccess",
            possibleTypes = listOf("NGPProgress_DeleteSlotSuccess")
        ).selections(
            selections = slotIdFields
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "NGPProgress_ValidationError",
            possibleTypes = listOf("NGPProgress_ValidationError")
        ).selections(
            selections = descriptionFields
        ).build()
    )

    /**
     * The argument value is a map, so both ids travel in one input object. The keys and variable
     * names differ: slotName feeds slotClientId, and snapShotId feeds currentSnapshotId. The shift
     * is 127 minus the touch slop shifted right by 8; a slop of 8 gives 8 shr 8 = 0, so the shift
     * is 127.
     */
    private val deleteSlotField = listOf(
        CompiledField.Builder(
            name = "ngpProgress_deleteSlot",
            type = LoggerState.Holder.type
        ).arguments(
            listOf(
                CompiledArgument(
                    name = decodeString(null, "", null,
                        127 - (ViewConfiguration.getWindowTouchSlop() shr 8)).intern(),
                    value = mapOf(
                        "slotClientId" to CompiledVariable("slotName"),
                        "currentSnapshotId" to CompiledVariable("snapShotId")
                    )
                )
            )
        ).selections(
            selections = deleteSlotSelections
        ).build()
    )

    fun deleteSlotFields(): List<CompiledSelection> {
        return deleteSlotField
    }

    // Reads the input in reverse order and maps each element through the shifted char table
    private fun decodeString(chars: String?, bytes: String?, codes: IntArray?, shift: Int): String {
        // Kotlin bytes are signed, so Latin-1 chars 0x80 to 0xFF arrive as -128 to -1. For
        // example, 0xC0 becomes -64 and, with a shift of 127, indexes table[63].
        val byteInput = bytes?.toByteArray(charset("ISO-8859-1"))
        val charInput = chars?.toCharArray()
        // The length and loop index live in shared fields of send, not in locals. The decode
        // therefore runs under the lock on its AuthFailureError, so callers taking that lock do
        // not overwrite each other's counters.
        return synchronized(com.d.e.send.AuthFailureError) {
            val table = charTable
            val offset = charOffset
            if (decodeFromBytes) {
                com.d.e.send.NetworkError = byteInput!!.size
                val result = CharArray(com.d.e.send.NetworkError)
                com.d.e.send.valueOf = 0
                while (com.d.e.send.valueOf < com.d.e.send.NetworkError) {
                    // Output position i reads input position n-1-i; for n = 3, result[0] comes
                    // from byteInput[2]. This branch adds the shift, while the other two branches
                    // subtract it.
                    result[com.d.e.send.valueOf] =
                        table[byteInput[com.d.e.send.NetworkError - 1 - com.d.e.send.valueOf] + shift] - offset
                    com.d.e.send.valueOf++
                }
                // synchronized is inline, so this return exits decodeString directly with the
                // built string.
                return String(result)
            }
            if (decodeFromChars) {
                com.d.e.send.NetworkError = charInput!!.size
                val result = CharArray(com.d.e.send.NetworkError)
                com.d.e.send.valueOf = 0
                while (com.d.e.send.valueOf < com.d.e.send.NetworkError) {
                    result[com.d.e.send.valueOf] =
                        table[charInput[com.d.e.send.NetworkError - 1 - com.d.e.send.valueOf].code - shift] - offset
                    com.d.e.send.valueOf++
                }
                return String(result)
            }
            // Reached only when both flags are false, and codes must then be non-null; the
            // lambda's last expression becomes the function's result.
            com.d.e.send.NetworkError = codes!!.size
            val result = CharArray(com.d.e.send.NetworkError)
            com.d.e.send.valueOf = 0
            while (com.d.e.send.valueOf < com.d.e.send.NetworkError) {
                result[com.d.e.send.valueOf] =
                    table[codes[com.d.e.send.NetworkError - 1 - com.d.e.send.valueOf] - shift] - offset
                com.d.e.send.valueOf++
            }
            String(result)
        }
    }
}
