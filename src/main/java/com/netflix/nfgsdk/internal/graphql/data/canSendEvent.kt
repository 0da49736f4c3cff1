/*
 * Describes the NgpSdkConfig GraphQL query for Apollo. serializeVariables writes params through
 * handleExclusiveSession, and adapter() reads the response with
 * reportOnDiscreteEvent.NgpSdkConfigAdapter. rootField() builds the selection tree from
 * SdkConfigSelections, and id, document and name come from the companion constants.
 */
package com.netflix.nfgsdk.internal.graphql.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.c.handleExclusiveSession
import com.netflix.nfgsdk.internal.graphql.data.c.reportOnDiscreteEvent
import com.netflix.nfgsdk.internal.graphql.data.d.SdkConfigSelections
import com.netflix.nfgsdk.internal.graphql.data.e.SdkConfigParams
import com.netflix.nfgsdk.internal.graphql.data.e.Tracked

/**
 * Fetches the SDK configuration for the device described by params.
 */
data class canSendEvent(val params: SdkConfigParams?) : Query<canSendEvent.Data> {

    /**
     * ngpSdkConfig is required; every field beneath it may be null.
     */
    data class Data(val ngpSdkConfig: NgpSdkConfig) : Query.Data

    data class NgpSdkConfig(
        val isFilipinoSupportDisabled: Boolean?,
        val androidSdkConfig: AndroidSdkConfig?,
    )

    /**
     * ssoRevokedAppPackages may be null as a whole, and each entry in it may also be null.
     */
    data class AndroidSdkConfig(
        val isDeviceIdTokenDisabled: Boolean?,
        val isSharedLogoutDisabled: Boolean?,
        val isSsoDisabled: Boolean?,
        val ssoRevokedAppPackages: List<String?>?,
    )

    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // Variables are written by handleExclusiveSession from this instance, so params reaches
        // the JSON only through that adapter.
        handleExclusiveSession.toJson(writer, customScalarAdapters, this)
    }

    /**
     * obj() with no argument wraps the adapter unbuffered, so the data object is read in a single
     * pass with no rewind.
     */
    override fun adapter(): Adapter<Data> = reportOnDiscreteEvent.NgpSdkConfigAdapter.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = Tracked.type
    )
        .selections(SdkConfigSelections.selections())
        .build()

    companion object {
        // SHA-256 of OPERATION_DOCUMENT, the id Apollo sends for persisted queries.
        const val OPERATION_ID = "cb477c7dd70f095508d184253d0fd751baf343121825e2fd02422ce83e99e60c"
        // ${'$'} yields a literal dollar sign, so the text reads "$params: NGPSdkConfigParams";
        // the selected fields must stay in step with the Data classes above.
        const val OPERATION_DOCUMENT =
            "query NgpSdkConfig(${'$'}params: NGPSdkConfigParams) { ngpSdkConfig(params: ${'$'}params) { isFilipinoSupportDisabled androidSdkConfig { isDeviceIdTokenDisabled isSharedLogoutDisabled isSsoDisabled ssoRevokedAppPackages } } }"
        const val OPERATION_NAME = "NgpSdkConfig"
    }
}
