/*
 * Builds the selection tree for the ngpProgress_saveSlot result. The root field passes one
 * input-object argument whose entries reference operation variables such as slotName and
 * snapShotId. Its result is split by __typename into three fragments: a slot conflict carrying the
 * current snapshot, a success carrying the saved slot, and a validation error with a description.
 * Each list refers only to lists declared above it, since object properties initialize in order.
 * decrypt produces two argument names while saveSlotSelections is built, so it runs during object
 * initialization under Cipher.LOCK.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import android.view.ViewConfiguration
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.d.e.Tables as Cipher
import com.netflix.nfgsdk.internal.graphql.data.e.Platform as SaveSlot
import com.netflix.nfgsdk.internal.graphql.data.e.StringType
import com.netflix.nfgsdk.internal.graphql.data.e.NGPProgress_Slot as Slot
import com.netflix.nfgsdk.internal.graphql.data.e.NGPProgress_Snapshot as Snapshot
import com.netflix.nfgsdk.internal.graphql.data.e.IdScalarType as IdType
import com.netflix.nfgsdk.internal.graphql.data.fragment.b.ServerError as ProgressSnapshot

object EventSender {
    /**
     * Must stay declared above saveSlotSelections, because decrypt clones this array while that
     * list is being initialized; declared later, the field would not yet be set.
     */
    private val cipherKey: IntArray = intArrayOf()

    /**
     * Used under the nullable currentSnapshot of a conflict error; the ProgressSnapshot fields
     * apply only when __typename is NGPProgress_Snapshot.
     */
    private val snapshotSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = StringType.type.notNull()
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "NGPProgress_Snapshot",
            possibleTypes = listOf("NGPProgress_Snapshot")
        ).selections(
                selections = ProgressSnapshot.selections
        ).build()
    )

    /**
     * This currentSnapshot is nullable, unlike the one inside a saved slot, so a conflict error
     * can carry no snapshot.
     */
    private val currentSnapshotSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "currentSnapshot",
            type = Snapshot.type
        ).selections(
            selections = snapshotSelections
        ).build()
    )

    /**
     * Same content as snapshotSelections, kept as a separate list for the snapshot nested inside a
     * slot.
     */
    private val slotSnapshotSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = StringType.type.notNull()
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "NGPProgress_Snapshot",
            possibleTypes = listOf("NGPProgress_Snapshot")
        ).selections(
                selections = ProgressSnapshot.selections
        ).build()
    )

    /**
     * A saved slot's client id and current snapshot are both declared non-null.
     */
    private val slotSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "slotClientId",
            type = IdType.type().notNull()
        ).build(),
        CompiledField.Builder(
            name = "currentSnapshot",
            type = Snapshot.type.notNull()
        ).selections(
            selections = slotSnapshotSelections
        ).build()
    )

    private val slotFieldSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "slot",
            type = Slot.type.notNull()
        ).selections(
            selections = slotSelections
        ).build()
    )

    /**
     * description is nullable, so a validation error may come back without text.
     */
    private val descriptionSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "description",
            type = StringType.type
        ).build()
    )

    /**
     * __typename decides which fragment applies; each fragment lists a single concrete type, so at
     * most one branch's fields are read.
     */
    private val saveSlotFragmentSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = StringType.type.notNull()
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

    /**
     * The argument value is a map, that is, a GraphQL input object. Each CompiledVariable entry is
     * filled from the operation's variables, so slotName feeds slotClientId and snapShotId feeds
     * currentSnapshotId.
     */
    private val saveSlotSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "ngpProgress_saveSlot",
            type = SaveSlot.type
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
        // Holds Cipher.LOCK for the whole decode, because the block position and both halves live
        // in Cipher's shared counters. Two concurrent decodes would overwrite each other's state.
        return synchronized(Cipher.LOCK) {
            val block = CharArray(4)
            // Each input Int yields two chars, so out holds twice data.size chars. Blocks read two
            // Ints at a time, so data needs an even length.
            val out = CharArray(data.size shl 1)
            // Works on a copy, so what Cipher.reverse does to the key touches only the copy and
            // never cipherKey.
            val key = cipherKey.clone()
            Cipher.counterA = 0
            while (Cipher.counterA < data.size) {
                // Splits each Int into its high and low 16 bits, since toChar keeps only the low
                // 16; for example, 0x00030005 gives chars 3 and 5.
                block[0] = (data[Cipher.counterA] shr 16).toChar()
                block[1] = data[Cipher.counterA].toChar()
                block[2] = (data[Cipher.counterA + 1] shr 16).toChar()
                block[3] = data[Cipher.counterA + 1].toChar()
                // Rejoins the four chars into two 32-bit halves for the rounds.
                Cipher.counterB = (block[0].code shl 16) + block[1].code
                Cipher.counterC = (block[2].code shl 16) + block[3].code
                Cipher.reverse(key)
                for (round in 0 until 16) {
                    // Each round mixes key[round] into one half, passes it through
                    // Cipher.substitute into the other half, then swaps the halves, so the rounds
                    // consume key entries 0 to 15.
                    Cipher.counterB = Cipher.counterB xor key[round]
                    Cipher.counterC = Cipher.substitute(Cipher.counterB) xor Cipher.counterC
                    val left = Cipher.counterB
                    Cipher.counterB = Cipher.counterC
                    Cipher.counterC = left
                }
                // Undoes the last round's swap, then mixes key[16] and key[17] into the halves, so
                // the key copy needs at least 18 entries.
                val left = Cipher.counterB
                Cipher.counterB = Cipher.counterC
                Cipher.counterC = left
                Cipher.counterC = left xor key[16]
                Cipher.counterB = Cipher.counterB xor key[17]
                // Splits the halves back into chars in the same high-then-low order they were read
                // in.
                block[0] = (Cipher.counterB ushr 16).toChar()
                block[1] = Cipher.counterB.toChar()
                block[2] = (Cipher.counterC ushr 16).toChar()
                block[3] = Cipher.counterC.toChar()
                // Cipher.reverse is called once before and once after each block.
                Cipher.reverse(key)
                // The block at data index i fills out[2i] through out[2i+3]; for example, the
                // second block (i = 2) fills out[4] to out[7].
                out[Cipher.counterA shl 1] = block[0]
                out[(Cipher.counterA shl 1) + 1] = block[1]
                out[(Cipher.counterA shl 1) + 2] = block[2]
                out[(Cipher.counterA shl 1) + 3] = block[3]
                Cipher.counterA += 2
            }
            // Only the first length chars are kept, so length must lie between 0 and 2 ×
            // data.size, or the String constructor throws.
            String(out, 0, length)
        }
    }
}
