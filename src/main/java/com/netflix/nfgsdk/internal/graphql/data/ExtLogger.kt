package com.netflix.nfgsdk.internal.graphql.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.c.ExtLogger_VariablesAdapter
import com.netflix.nfgsdk.internal.graphql.data.c.reportOnStartSession
import com.netflix.nfgsdk.internal.graphql.data.e.NGPProfileSwitchFailureReason
import com.netflix.nfgsdk.internal.graphql.data.e.addContext

/**
 * Switches the signed-in account to the profile profileGuid, unlocked with profileAccessPin (""
 * for a profile without a PIN). The answer carries the new access token with the profile's ids,
 * or the reason of the failure. Members carry the names the response adapters and the
 * profile-switch request call them by.
 */
class ExtLogger(val profileGuid: String, val profileAccessPin: String) : Mutation<ExtLogger.AuthFailureError> {

    /**
     * ngpProfileSwitch is null when the server returns no value for the field.
     */
    data class AuthFailureError(private val ngpProfileSwitch: ParseError?) : Mutation.Data {
        fun JSONException(): ParseError? = ngpProfileSwitch
    }

    /**
     * __typename names the concrete outcome; at most the branch matching it is filled.
     */
    data class ParseError(
        private val __typename: String,
        private val onNGPProfileSwitchSuccess: ResourceLocationType?,
        private val onNGPProfileSwitchFailure: ServerError?,
    ) {
        fun valueOf(): String = __typename

        fun NetworkError(): ResourceLocationType? = onNGPProfileSwitchSuccess

        fun AuthFailureError(): ServerError? = onNGPProfileSwitchFailure
    }

    data class ResourceLocationType(
        private val accessToken: values,
        private val ngpProfile: Request,
        private val ngpAuthenticatedUser: JSONException?,
    ) {
        fun AuthFailureError(): values = accessToken

        fun values(): Request = ngpProfile

        fun JSONException(): JSONException? = ngpAuthenticatedUser
    }

    data class values(private val token: String) {
        fun JSONException(): String = token
    }

    data class Request(private val id: String, private val loggingId: String) {
        fun AuthFailureError(): String = id

        fun JSONException(): String = loggingId
    }

    data class JSONException(private val id: String) {
        fun JSONException(): String = id
    }

    data class ServerError(private val reason: NGPProfileSwitchFailureReason, private val localizedString: NetworkError?) {
        fun valueOf(): NGPProfileSwitchFailureReason = reason

        fun JSONException(): NetworkError? = localizedString
    }

    data class NetworkError(private val value: String?) {
        fun valueOf(): String? = value
    }

    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        ExtLogger_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<AuthFailureError> = reportOnStartSession.values.values.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = addContext.type
    )
        .selections(com.netflix.nfgsdk.internal.graphql.data.d.ExtLogger.NetworkError())
        .build()

    companion object {
        // SHA-256 of OPERATION_DOCUMENT, the id Apollo sends for persisted queries.
        const val OPERATION_ID = "7606abc697b55dd399e68600c4bf435cfd44fb99efb882b52bf7445b9a9fcc4d"
        const val OPERATION_DOCUMENT =
            "mutation NgpProfileSwitch(${'$'}profileGuid: ID!, ${'$'}profileAccessPin: String!) { ngpProfileSwitch(profileAccessPin: ${'$'}profileAccessPin, targetProfileGuid: ${'$'}profileGuid) { __typename ... on NGPProfileSwitchSuccess { accessToken { token } ngpProfile { id loggingId } ngpAuthenticatedUser { id } } ... on NGPProfileSwitchFailure { reason localizedString { value } } } }"
        const val OPERATION_NAME = "NgpProfileSwitch"
    }
}
