package com.netflix.nfgsdk.internal.graphql.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.c.ParseErrorAdapters
import com.netflix.nfgsdk.internal.graphql.data.c.canSendEvent
import com.netflix.nfgsdk.internal.graphql.data.d.NoConnectionError
import com.netflix.nfgsdk.internal.graphql.data.e.LoggingSchema
import com.netflix.nfgsdk.internal.graphql.data.e.LoginCredentials
import com.netflix.nfgsdk.internal.graphql.data.e.addContext
import com.netflix.nfgsdk.internal.graphql.data.fragment.AccountFields

/**
 * Signs in with a login id and password (and the reCAPTCHA result, when one was taken). The
 * answer is the account with its profiles, or the cause of the failure. Members carry the names
 * the variables writer, the response adapters and the login request call them by.
 */
class ParseError(
    private val credentials: LoginCredentials,
    private val recaptchaResult: com.netflix.nfgsdk.internal.graphql.data.e.JSONException?,
    private val avatarDimension: LoggingSchema,
) : Mutation<ParseError.JSONException> {

    fun JSONException(): LoginCredentials = credentials

    fun AuthFailureError(): com.netflix.nfgsdk.internal.graphql.data.e.JSONException? = recaptchaResult

    fun values(): LoggingSchema = avatarDimension

    /**
     * ngpLogin is null when the server returns no value for the field.
     */
    data class JSONException(private val ngpLogin: values?) : Mutation.Data {
        fun AuthFailureError(): values? = ngpLogin
    }

    /**
     * __typename names the concrete outcome; at most the branch matching it is filled.
     */
    data class values(
        private val __typename: String,
        private val onLoginSuccess: ParseError_2?,
        private val onLoginFailure: valueOf?,
    ) {
        fun NetworkError(): String = __typename

        fun valueOf(): ParseError_2? = onLoginSuccess

        fun values(): valueOf? = onLoginFailure
    }

    data class ParseError_2(private val account: NetworkError) {
        fun values(): NetworkError = account
    }

    /**
     * accountFields holds the fields selected by the accountFields fragment in document().
     */
    data class NetworkError(private val __typename: String, private val accountFields: AccountFields) {
        fun JSONException(): String = __typename

        fun valueOf(): AccountFields = accountFields
    }

    data class valueOf(private val cause: com.netflix.nfgsdk.internal.graphql.data.e.Logger, private val __typename: String) {
        fun NetworkError(): com.netflix.nfgsdk.internal.graphql.data.e.Logger = cause

        fun values(): String = __typename
    }

    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        canSendEvent.writeTo(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<JSONException> = ParseErrorAdapters.NgpLoginAdapter.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = addContext.type
    )
        .selections(NoConnectionError.NetworkError())
        .build()

    companion object {
        // SHA-256 of OPERATION_DOCUMENT, the id Apollo sends for persisted queries.
        const val OPERATION_ID = "a5a976c25fc584f17cc9ef9a4a6aee0558bcc4ede045766a3789b31332db7a33"
        const val OPERATION_DOCUMENT =
            "mutation NgpLogin(${'$'}credentials: LoginCredentials!, ${'$'}recaptchaResult: AcquisitionRecaptchaResult, ${'$'}avatarDimension: ProfileAvatarDimension!) { ngpLogin(credentials: ${'$'}credentials, recaptchaResult: ${'$'}recaptchaResult) { __typename ... on LoginSuccess { account { __typename ...accountFields } } ... on LoginFailure { cause __typename } } }  fragment profileFields on Profile { guid userId name isAccountOwner isKids isPinLocked primaryLanguage avatar(dimension: ${'$'}avatarDimension) { url } publicIdentity { handle { fullHandle } } publicIdentityConfiguration { __typename ... on UPIConfiguration { handleConfiguration { __typename ... on UPIHandleConfiguration { handleMinLength handleMaxLength handlePattern isHandleRequired } ... on FeatureConfigurationUnavailable { reason } } } ... on FeatureUnavailable { reason } } }  fragment accountFields on Account { ownerGuid profiles { __typename ...profileFields } }"
        const val OPERATION_NAME = "NgpLogin"
    }
}
