package com.netflix.nfgsdk.internal.graphql.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.c.addContext
import com.netflix.nfgsdk.internal.graphql.data.d.SlotSelections
import com.netflix.nfgsdk.internal.graphql.data.e.Tracked
import com.netflix.nfgsdk.internal.graphql.data.fragment.Snapshot

/**
 * Reads one cloud-save slot, with its current snapshot, by the slot's client id.
 */
data class TimeoutError(val slotName: String) : Query<TimeoutError.Data> {

    /**
     * ngpProgress_slot is null when the server returns no value for the field.
     */
    data class Data(val ngpProgress_slot: NgpProgress_slot?) : Query.Data

    /**
     * __typename names the concrete result; at most the branch matching it is filled.
     */
    data class NgpProgress_slot(
        val __typename: String,
        val onNGPProgress_Slot: OnNGPProgress_Slot?,
        val onNGPProgress_ValidationError: OnNGPProgress_ValidationError?,
    )

    data class OnNGPProgress_Slot(
        val slotClientId: String,
        val currentSnapshot: CurrentSnapshot,
    )

    /**
     * snapshot holds the fields selected by the snapshot fragment in document().
     */
    data class CurrentSnapshot(
        val __typename: String,
        val snapshot: Snapshot,
    )

    data class OnNGPProgress_ValidationError(val description: String?)

    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        com.netflix.nfgsdk.internal.graphql.data.c.TimeoutError_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * The response adapters take Any, so the top one is narrowed to the Data it reads.
     */
    @Suppress("UNCHECKED_CAST")
    override fun adapter(): Adapter<Data> = (addContext.TimeoutErrorAdapter as Adapter<Data>).obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = Tracked.type
    )
        .selections(SlotSelections.slotFields())
        .build()

    companion object {
        // SHA-256 of OPERATION_DOCUMENT, the id Apollo sends for persisted queries.
        const val OPERATION_ID = "5b754fa844b50c8ce98db20cb05f18795c31bd908b126c21a62f48090a37750c"
        const val OPERATION_DOCUMENT =
            "query NgpProgressGetSlot(${'$'}slotName: ID!) { ngpProgress_slot(slotClientId: ${'$'}slotName) { __typename ... on NGPProgress_Slot { slotClientId currentSnapshot { __typename ...snapshot } } ... on NGPProgress_ValidationError { description } } }  fragment snapshot on NGPProgress_Snapshot { id createTimestamp directDownload { base64Data } }"
        const val OPERATION_NAME = "NgpProgressGetSlot"
    }
}
