package com.netflix.nfgsdk.internal.graphql.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.c.SetHandleMutation_ResponseAdapter
import com.netflix.nfgsdk.internal.graphql.data.c.SetHandleMutation_VariablesAdapter
import com.netflix.nfgsdk.internal.graphql.data.d.SetHandleSelections
import com.netflix.nfgsdk.internal.graphql.data.e.addContext
import com.netflix.nfgsdk.internal.graphql.data.fragment.AlertFields

/**
 * Sets the player's public handle. The outcome (a UPISetHandleOutcome) is read under the
 * response name handle: the new handle on success, or the alert of a moderation, unavailable or
 * validation error. The on* members are named after the schema type classes the request compares
 * __typename with (Severed, MobileConnection, Esn, TestAllocations).
 */
data class SetHandleMutation(val handle: String) : Mutation<SetHandleMutation.Data> {

    /**
     * handle is null when the server returns no value for the field.
     */
    data class Data(val handle: UpiSetHandle?) : Mutation.Data

    /**
     * __typename names the concrete outcome; at most the branch matching it is filled.
     */
    data class UpiSetHandle(
        val __typename: String,
        val onSevered: OnSevered?,
        val onMobileConnection: OnMobileConnection?,
        val onEsn: OnEsn?,
        val onTestAllocations: OnTestAllocations?,
    )

    /** UPISetHandleSuccess */
    data class OnSevered(val handle: Handle?)

    data class Handle(val fullHandle: String?)

    /** UPIHandleModerationError */
    data class OnMobileConnection(val alert: Alert?)

    /** UPIHandleUnavailableError */
    data class OnEsn(val alert: Alert?)

    /** UPIHandleValidationError */
    data class OnTestAllocations(val alert: Alert?)

    /**
     * alertFields holds the fields selected by the alertFields fragment in document().
     */
    data class Alert(val __typename: String, val alertFields: AlertFields)

    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        SetHandleMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = SetHandleMutation_ResponseAdapter.DataAdapter.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = addContext.type
    )
        .selections(SetHandleSelections.selections())
        .build()

    companion object {
        // SHA-256 of OPERATION_DOCUMENT, the id Apollo sends for persisted queries.
        const val OPERATION_ID = "0070e7f2f067f45c655d6f2a85d47f9dba4df363fe72c825b41c9dcc465d4d8c"
        const val OPERATION_DOCUMENT =
            "mutation SetHandle(${'$'}handle: String!) { handle: upiSetHandle(handle: ${'$'}handle) { __typename ... on UPISetHandleSuccess { handle { fullHandle } } ... on UPIHandleModerationError { alert { __typename ...alertFields } } ... on UPIHandleUnavailableError { alert { __typename ...alertFields } } ... on UPIHandleValidationError { alert { __typename ...alertFields } } } }  fragment localizedStringFields on LocalizedString { __typename value }  fragment alertFields on AlertDialog { title { __typename ...localizedStringFields } message { __typename ...localizedStringFields } errorCode dismissAction { label { __typename ...localizedStringFields } } secondaryAction { label { __typename ...localizedStringFields } } }"
        const val OPERATION_NAME = "SetHandle"
    }
}
