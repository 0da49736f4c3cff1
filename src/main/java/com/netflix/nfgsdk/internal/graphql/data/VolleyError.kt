/*
 * Defines the save-slot mutation as an Apollo Mutation. Its variables go out through
 * removeIfExclusiveContext, and the response is read back into Data through
 * removeExclusiveContext.SaveSlotAdapter. id(), document() and name() hand Apollo the constants in
 * the companion object. rootField() describes the same selection as a CompiledField tree. The
 * result is one of three outcomes, told apart by __typename, and each outcome has its own nullable
 * branch class.
 */
package com.netflix.nfgsdk.internal.graphql.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.c.removeExclusiveContext
import com.netflix.nfgsdk.internal.graphql.data.c.removeIfExclusiveContext
import com.netflix.nfgsdk.internal.graphql.data.d.EventSender
import com.netflix.nfgsdk.internal.graphql.data.e.addContext
import com.netflix.nfgsdk.internal.graphql.data.fragment.Snapshot

/**
 * Saves a snapshot into a cloud-save slot. snapShotId names the snapshot the save replaces, and
 * crc is the checksum of base64Data.
 */
data class VolleyError(
    val slotName: String,
    val snapShotId: String?,
    val base64Data: String,
    val crc: String?,
) : Mutation<VolleyError.Data> {

    /**
     * saveSlot is null when the server returns no value for ngpProgress_saveSlot.
     */
    data class Data(val saveSlot: NgpProgress_saveSlot?) : Mutation.Data

    /**
     * typename names the concrete result; at most the branch matching it is filled.
     */
    data class NgpProgress_saveSlot(
        val typename: String,
        val slotConflictError: OnNGPProgress_SlotConflictError?,
        val saveSlotSuccess: OnNGPProgress_SaveSlotSuccess?,
        val validationError: OnNGPProgress_ValidationError?,
    )

    /**
     * Filled only for a slot conflict. currentSnapshot is the snapshot the server holds, and it is
     * null when the server sends none.
     */
    data class OnNGPProgress_SlotConflictError(val currentSnapshot: CurrentSnapshot?)

    /**
     * fragment holds the fields selected by the snapshot fragment in document().
     */
    data class CurrentSnapshot(val typename: String, val fragment: Snapshot)

    /**
     * Filled only on success. slot is the slot as saved, with its new current snapshot.
     */
    data class OnNGPProgress_SaveSlotSuccess(val slot: Slot)

    /**
     * Both fields are required here, so the response adapter needs each to be present.
     */
    data class Slot(val slotClientId: String, val currentSnapshot: CurrentSnapshot1)

    /**
     * Has the same fields as CurrentSnapshot, but it is a separate type for the snapshot nested
     * under slot rather than under the conflict error.
     */
    data class CurrentSnapshot1(val typename: String, val fragment: Snapshot)

    /**
     * Filled only for a validation error. description may be null even then.
     */
    data class OnNGPProgress_ValidationError(val description: String?)

    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    /**
     * Writes slotName and base64Data as required values. snapShotId and crc match the nullable ID
     * and String variables of the document.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        removeIfExclusiveContext.toJson(writer, customScalarAdapters, this)
    }

    /**
     * obj() wraps the field-level adapter so that it reads and writes the enclosing JSON object of
     * the response data.
     */
    override fun adapter(): Adapter<Data> = removeExclusiveContext.SaveSlotAdapter.obj()

    /**
     * The root is named "data", and its selections come from EventSender.AuthFailureError(). These
     * must describe the same fields that OPERATION_DOCUMENT selects.
     */
    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = addContext.type
    )
        .selections(EventSender.AuthFailureError())
        .build()

    companion object {
        // SHA-256 of OPERATION_DOCUMENT, the id Apollo sends for persisted queries.
        const val OPERATION_ID = "392d80e7a18461700a552656ee6dfff276645795541bc2e22ecd35f099a40cfb"
        // The snapshot fragment is appended after the mutation body, and both ...snapshot spreads
        // refer to it. An edit to this text also changes the value that OPERATION_ID must hash.
        const val OPERATION_DOCUMENT =
            "mutation NgpProgressSaveSlot(${'$'}slotName: ID!, ${'$'}snapShotId: ID, ${'$'}base64Data: String!, ${'$'}crc: String) { ngpProgress_saveSlot(data: { slotClientId: ${'$'}slotName currentSnapshotId: ${'$'}snapShotId crc: ${'$'}crc directDownload: { base64Data: ${'$'}base64Data } } ) { __typename ... on NGPProgress_SlotConflictError { currentSnapshot { __typename ...snapshot } } ... on NGPProgress_SaveSlotSuccess { slot { slotClientId currentSnapshot { __typename ...snapshot } } } ... on NGPProgress_ValidationError { description } } }  fragment snapshot on NGPProgress_Snapshot { id createTimestamp directDownload { base64Data } }"
        // Matches the operation name written inside OPERATION_DOCUMENT.
        const val OPERATION_NAME = "NgpProgressSaveSlot"
    }
}
