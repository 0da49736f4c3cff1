/*
 * Defines an Apollo GraphQL mutation that deletes a progress slot by its client id, optionally
 * sending a current snapshot id, together with the typed result model that Apollo fills from the
 * reply. Apollo sends the operation using document(), name() and id(), writes the two variables
 * through serializeVariables(), and parses the response into Data through adapter(). rootField()
 * describes the root selection; its field name is rebuilt at runtime by the companion's decoder
 * from an encoded literal. The reply takes one of three shapes: a slot conflict carrying the
 * server's current snapshot, a success carrying slot and last-snapshot ids, or a validation error
 * with a description.
 */
package com.netflix.nfgsdk.internal.graphql.data

import android.view.KeyEvent

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledType
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.e.addContext
import com.netflix.nfgsdk.internal.graphql.data.fragment.Snapshot

class ServerError(val slotName: String, val snapShotId: String?) :
    Mutation<ServerError.Data> {
    companion object
    {
        // The four key characters stay zero until initKeys() runs; decode() reads all four in
        // every round.
        private var keyD: Char = '\u0000'
        private var keyB: Char = '\u0000'
        private var keyA: Char = '\u0000'
        private var keyC: Char = '\u0000'

        // The companion initializer runs on first access to the companion, so the keys are set
        // before decode() can be called from rootField().
        init {
            initKeys()
        }

        private fun initKeys(){
            keyA = '\u8e6b'
            keyB = 'J'
            keyC = '\u276b'
            keyD = '\ua187'
        }

        // Decodes an encoded string literal two characters at a time and keeps the first [length] characters.
        private fun decode(str: String?, length: Int): String =
            synchronized(com.d.e.eventAdded.NetworkError) {
                // A null input throws here. Characters are read in pairs, so the input length must
                // be even, and the requested length must not exceed that size.
                val charArray = str!!.toCharArray()
                val charArray2 = CharArray(charArray.size)
                // The loop index is a shared static field rather than a local, so it is reset here
                // and the whole body holds the shared lock to keep concurrent callers from moving
                // each other's index.
                com.d.e.eventAdded.valueOf = 0
                val charArray3 = CharArray(2)

                while (com.d.e.eventAdded.valueOf < charArray.size) {

                    charArray3[0] = charArray[com.d.e.eventAdded.valueOf]
                    charArray3[1] = charArray[com.d.e.eventAdded.valueOf + 1]

                    // Round constant for the first round; it drops by 40503 after each of the 16
                    // rounds, with ordinary Int wraparound.
                    var i = 58224

                    for (i2 in 0..15) {

                        // Each round mixes one character with shifts left by 4 and right by 5, the
                        // round constant and two keys, then subtracts the result from the other
                        // character. The second half of the round does the same in the opposite
                        // direction with the other two keys.
                        var c = (((charArray3[0].code shl 4) + keyC.code) xor (charArray3[0].code
                                .plus(i))) xor ((charArray3[0].code ushr 5) + keyA.code)
                        // Subtracting from a Char gives a Char, so each character stays within 16
                        // bits.
                        var i4 = charArray3[1].minus(c)

                        charArray3[1] = i4
                        c = (((charArray3[1].code shl 4) + keyB.code)
                                xor (charArray3[1].code + i)) xor
                                ((charArray3[1].code ushr 5) + keyD.code)
                        i4 =
                            charArray3[0].minus(c)
                        charArray3[0] = i4
                        i -= 40503
                    }

                    // The finished pair goes into the same positions of the output, so output
                    // length matches input length until it is cut to the requested length.
                    charArray2[com.d.e.eventAdded.valueOf] = charArray3[0]
                    charArray2[com.d.e.eventAdded.valueOf + 1] = charArray3[1]
                    com.d.e.eventAdded.valueOf += 2
                }

                String(charArray2, 0, length)
            }
    }
    /**
     * Top-level response wrapper; the field is null when the reply has no ngpProgress_deleteSlot
     * value.
     */
    class Data(val ngpProgress_deleteSlot: NgpProgressDeleteSlot?) : Mutation.Data {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false
            if (ngpProgress_deleteSlot != other.ngpProgress_deleteSlot) return false

            return true
        }

        override fun hashCode(): Int {
            return ngpProgress_deleteSlot?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Data(ngpProgress_deleteSlot=$ngpProgress_deleteSlot)"
        }
    }

    /**
     * The three nullable fields match the three "... on" branches of the document, and __typename
     * records which concrete type the server returned.
     */
    class NgpProgressDeleteSlot(
        val __typename: String,
        val onNGPProgress_SlotConflictError: OnNGPProgress_SlotConflictError?,
        val onNGPProgress_DeleteSlotSuccess: OnNGPProgress_DeleteSlotSuccess?,
        val onNGPProgress_ValidationError: OnNGPProgress_ValidationError?,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NgpProgressDeleteSlot) return false
            if (__typename != other.__typename) return false
            if (onNGPProgress_SlotConflictError != other.onNGPProgress_SlotConflictError) return false
            if (onNGPProgress_DeleteSlotSuccess != other.onNGPProgress_DeleteSlotSuccess) return false
            if (onNGPProgress_ValidationError != other.onNGPProgress_ValidationError) return false

            return true
        }

        /**
         * Standard 31-multiplier hash over the same four fields that equals() compares, counting a
         * null branch as 0, so equal objects hash equally.
         */
        override fun hashCode(): Int {
            var result = __typename.hashCode()
            result = 31 * result + (onNGPProgress_SlotConflictError?.hashCode() ?: 0)
            result = 31 * result + (onNGPProgress_DeleteSlotSuccess?.hashCode() ?: 0)
            result = 31 * result + (onNGPProgress_ValidationError?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "NgpProgress_deleteSlot(__typename=$__typename, onNGPProgress_SlotConflictError=$onNGPProgress_SlotConflictError, onNGPProgress_DeleteSlotSuccess=$onNGPProgress_DeleteSlotSuccess, onNGPProgress_ValidationError=$onNGPProgress_ValidationError)"
        }
    }

    class OnNGPProgress_SlotConflictError(
        val currentSnapshot: CurrentSnapshot?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OnNGPProgress_SlotConflictError) return false

            if (currentSnapshot != other.currentSnapshot) return false

            return true
        }

        override fun hashCode(): Int {
            return currentSnapshot?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "OnNGPProgress_SlotConflictError(currentSnapshot=$currentSnapshot)"
        }
    }

    /**
     * Holds the server's snapshot through the shared snapshot fragment rather than copying its
     * fields.
     */
    class CurrentSnapshot(val __typename: String, val snapshot: Snapshot) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CurrentSnapshot) return false
            if (__typename != other.__typename) return false
            if (snapshot != other.snapshot) return false

            return true
        }

        override fun hashCode(): Int {
            val result = __typename.hashCode()
            return result * 31 + snapshot.hashCode()
        }

        override fun toString(): String {
            return "CurrentSnapshot(__typename=$__typename, snapshot=$snapshot)"
        }
    }

    class OnNGPProgress_DeleteSlotSuccess(
        val slotClientId: String,
        val lastSnapshotId: String
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OnNGPProgress_DeleteSlotSuccess) return false
            if (slotClientId != other.slotClientId) return false
            if (lastSnapshotId != other.lastSnapshotId) return false
            return true
        }

        override fun hashCode(): Int {
            val hashCode: Int = slotClientId.hashCode()
            return hashCode * 31 + lastSnapshotId.hashCode()
        }

        override fun toString(): String {
            return "OnNGPProgress_DeleteSlotSuccess(slotClientId=$slotClientId, lastSnapshotId=$lastSnapshotId)"
        }
    }

    class OnNGPProgress_ValidationError(val description: String?) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OnNGPProgress_ValidationError) return false

            return description == other.description
        }

        override fun hashCode(): Int {
            return description?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "OnNGPProgress_ValidationError(description=$description)"
        }
    }

    /**
     * Fixed operation id that Apollo can send in place of the full document text.
     */
    override fun id(): String {
        return "e666ba0b541f5d98a953fa380c1cdc3f786a6be786773c426ed3d3e48f54a284"
    }

    override fun name(): String {
        return "NgpProgressDeleteSlot"
    }

    /**
     * The ${"$"} templates write a literal dollar sign, giving the variables $slotName (required
     * ID) and $snapShotId (optional ID), which fill slotClientId and currentSnapshotId.
     */
    override fun document(): String {
        return "mutation NgpProgressDeleteSlot(${"$"}slotName: ID!, ${"$"}snapShotId: ID) { ngpProgress_deleteSlot(data: { slotClientId: ${"$"}slotName currentSnapshotId: ${"$"}snapShotId } ) { __typename ... on NGPProgress_SlotConflictError { currentSnapshot { __typename ...snapshot } } ... on NGPProgress_DeleteSlotSuccess { slotClientId lastSnapshotId } ... on NGPProgress_ValidationError { description } } }  fragment snapshot on NGPProgress_Snapshot { id createTimestamp directDownload { base64Data } }"
    }


    /**
     * Variable writing is passed to ExtLogger.toJson, which receives this mutation and reads
     * slotName and snapShotId from it.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        com.netflix.nfgsdk.internal.graphql.data.c.ExtLogger.toJson(writer, customScalarAdapters, this)
    }

    /**
     * obj() wraps the response adapter so that it reads Data from a JSON object.
     */
    override fun adapter(): Adapter<Data> = com.netflix.nfgsdk.internal.graphql.data.c.start.DeleteSlotProgressAdapter.obj()



    /**
     * The decoded name length evaluates to 4, because normalizeMetaState(0) returns 0, so all four
     * decoded characters are kept. intern() returns the shared JVM instance of that name.
     */
    override fun rootField(): CompiledField = CompiledField.Builder(decode("\u2977\u81dd\ua226\ubb72", KeyEvent.normalizeMetaState(0) + 4).intern(), addContext.type as CompiledType).selections(
        com.netflix.nfgsdk.internal.graphql.data.d.DeleteSlotSelections.deleteSlotFields()
    ).build()


    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is ServerError) {
            return false
        }

        // Two mutations are equal when both variables match; a null snapShotId equals only another
        // null.
        return slotName == other.slotName && snapShotId == other.snapShotId
    }

    /**
     * Example: with snapShotId null the hash is slotName.hashCode() * 31 + 0, which matches the
     * convention used by the nested result classes.
     */
    override fun hashCode(): Int {
        val i = slotName.hashCode() * 31
        val snapShotId: String? = snapShotId
        val i2: Int = snapShotId?.hashCode() ?: 0

        return i + i2
    }

    override fun toString(): String {
        val str = "NgpProgressDeleteSlotMutation(slotName=$slotName, snapShotId=$snapShotId)"
        return str
    }
}
