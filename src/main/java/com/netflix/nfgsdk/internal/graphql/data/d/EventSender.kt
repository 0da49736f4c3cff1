package com.netflix.nfgsdk.internal.graphql.data.d

import android.view.ViewConfiguration
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.d.e.valueOf as Cipher
import com.netflix.nfgsdk.internal.graphql.data.e.Platform as SaveSlot
import com.netflix.nfgsdk.internal.graphql.data.e.eventAdded as StringType
import com.netflix.nfgsdk.internal.graphql.data.e.getCurrentTimeInMs as Slot
import com.netflix.nfgsdk.internal.graphql.data.e.getLoggingSchema as Snapshot
import com.netflix.nfgsdk.internal.graphql.data.e.send as IdType
import com.netflix.nfgsdk.internal.graphql.data.fragment.b.ServerError as ProgressSnapshot

object EventSender {
    private val cipherKey: IntArray = intArrayOf()

    private val snapshotSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = StringType.AuthFailureError.AuthFailureError().notNull()
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "NGPProgress_Snapshot",
            possibleTypes = listOf("NGPProgress_Snapshot")
        ).selections(
                selections = ProgressSnapshot.valueOf()
        ).build()
    )

    private val currentSnapshotSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "currentSnapshot",
            type = Snapshot.valueOf.AuthFailureError()
        ).selections(
            selections = snapshotSelections
        ).build()
    )

    private val slotSnapshotSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = StringType.AuthFailureError.AuthFailureError().notNull()
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "NGPProgress_Snapshot",
            possibleTypes = listOf("NGPProgress_Snapshot")
        ).selections(
                selections = ProgressSnapshot.valueOf()
        ).build()
    )

    private val slotSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "slotClientId",
            type = IdType.JSONException.AuthFailureError().notNull()
        ).build(),
        CompiledField.Builder(
            name = "currentSnapshot",
            type = Snapshot.valueOf.AuthFailureError().notNull()
        ).selections(
            selections = slotSnapshotSelections
        ).build()
    )

    private val slotFieldSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "slot",
            type = Slot.valueOf.AuthFailureError().notNull()
        ).selections(
            selections = slotSelections
        ).build()
    )

    private val descriptionSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "description",
            type = StringType.AuthFailureError.AuthFailureError()
        ).build()
    )

    private val saveSlotFragmentSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = StringType.AuthFailureError.AuthFailureError().notNull()
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "NGPProgress_SlotConflictError",
            possibleTypes = listOf("NGPProgress_SlotConflictError")
        ).selections(
            selections = currentSnapshotSelections
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "NGPProgress_SaveSlotSuccess",
            possibleTypes = listOf("NGPProgress_SaveSlotSuccess")
        ).selections(
            selections = slotFieldSelections
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "NGPProgress_ValidationError",
            possibleTypes = listOf("NGPProgress_ValidationError")
        ).selections(
            selections = descriptionSelections
        ).build()
    )

    private val saveSlotSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "ngpProgress_saveSlot",
            type = SaveSlot.NetworkError.NetworkError()
        ).arguments(listOf(
            CompiledArgument(
                name = decrypt(intArrayOf(), (ViewConfiguration.getScrollDefaultDelay() shr 16) + 4).intern(),
                value = mapOf(
                    "slotClientId" to CompiledVariable("slotName"),
                    "currentSnapshotId" to CompiledVariable("snapShotId"),
                    "" to CompiledVariable(""),
                    decrypt(intArrayOf(), (ViewConfiguration.getWindowTouchSlop() shr 8) + 4).intern() to mapOf(
                        "" to CompiledVariable("")
                    )
                )
            )
        )
        ).selections(
            selections = saveSlotFragmentSelections
        ).build()
    )

    @JvmStatic
    fun AuthFailureError(): List<CompiledSelection> = saveSlotSelections

    // Decodes an obfuscated string with a 16-round Feistel cipher whose state is shared in Cipher.
    private fun decrypt(data: IntArray, length: Int): String {
        return synchronized(Cipher.valueOf) {
            val block = CharArray(4)
            val out = CharArray(data.size shl 1)
            val key = cipherKey.clone()
            Cipher.JSONException_3 = 0
            while (Cipher.JSONException_3 < data.size) {
                block[0] = (data[Cipher.JSONException_3] shr 16).toChar()
                block[1] = data[Cipher.JSONException_3].toChar()
                block[2] = (data[Cipher.JSONException_3 + 1] shr 16).toChar()
                block[3] = data[Cipher.JSONException_3 + 1].toChar()
                Cipher.values = (block[0].code shl 16) + block[1].code
                Cipher.NetworkError = (block[2].code shl 16) + block[3].code
                Cipher.AuthFailureError(key)
                for (round in 0 until 16) {
                    Cipher.values = Cipher.values xor key[round]
                    Cipher.NetworkError = Cipher.AuthFailureError(Cipher.values) xor Cipher.NetworkError
                    val left = Cipher.values
                    Cipher.values = Cipher.NetworkError
                    Cipher.NetworkError = left
                }
                val left = Cipher.values
                Cipher.values = Cipher.NetworkError
                Cipher.NetworkError = left
                Cipher.NetworkError = left xor key[16]
                Cipher.values = Cipher.values xor key[17]
                block[0] = (Cipher.values ushr 16).toChar()
                block[1] = Cipher.values.toChar()
                block[2] = (Cipher.NetworkError ushr 16).toChar()
                block[3] = Cipher.NetworkError.toChar()
                Cipher.AuthFailureError(key)
                out[Cipher.JSONException_3 shl 1] = block[0]
                out[(Cipher.JSONException_3 shl 1) + 1] = block[1]
                out[(Cipher.JSONException_3 shl 1) + 2] = block[2]
                out[(Cipher.JSONException_3 shl 1) + 3] = block[3]
                Cipher.JSONException_3 += 2
            }
            String(out, 0, length)
        }
    }
}
