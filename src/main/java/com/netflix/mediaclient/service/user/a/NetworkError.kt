/*
 * Signs in with an SSO token and an optional OTP through Apollo's NgpSSOLoginMutation, and reports
 * either account data or a failure status to SsoCallback. getSession serializes the operation as
 * the request body, and parseResponse reads the reply back through the same operation. deliver
 * branches on the __typename of ngpSSOLogin: success converts the account fields, a failure cause
 * is mapped by toStatus, and any other type becomes the Platform status. Failures from deliver go
 * through onStatus, which logs an SSO sign-in failure and then calls onError.
 */
package com.netflix.mediaclient.service.user.a

import android.content.Context
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.composeJsonRequest
import com.apollographql.apollo3.api.json.BufferedSinkJsonWriter
import com.apollographql.apollo3.api.json.jsonReader
import com.apollographql.apollo3.api.parseJsonResponse
import com.android.volley.VolleyError
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.mobile.SignedInFailedWithErrors
import com.netflix.cl.model.game.mobile.AuthType
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.NetflixStatus
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.deviceauth.e.AccountData
import com.netflix.nfgsdk.internal.graphql.data.e.LoggingSchema
import com.netflix.nfgsdk.internal.graphql.data.e.NGPSSOLoginFailureCause
import com.netflix.nfgsdk.internal.graphql.data.e.NGPSSOLoginSuccess
import com.netflix.nfgsdk.internal.graphql.data.e.SsoLoginFailureType
import com.netflix.nfgsdk.internal.graphql.data.NgpSSOLoginMutation
import okio.Buffer

/**
 * Consumes an SSO token through a GraphQL operation and reports either the
 * resulting [send] or a failure status to the callback.
 */
class NetworkError(
    ssoToken: String,
    @Suppress("UNUSED_PARAMETER") context: Context,
    otp: String?,
    private val responseCallback: SsoCallback
) : com.netflix.mediaclient.service.msl.a.AuthFailureError<Any?>() {

    /**
     * Built once from the constructor arguments; getSession and parseResponse both use this one
     * operation, so the request and the parser share the same definition.
     */
    private val operation = NgpSSOLoginMutation(
        ssoToken,
        LoggingSchema.AVATAR_SIZE_320,
        otp
    )

    override fun dumpEvent(): String {
        TODO("Not yet implemented")
    }

    @Throws(VolleyError::class)
    override fun parseResponse(networkResponse: String): Any {
        // Any parse failure, including an empty response, is reported as a VolleyError
        try {
            // The string is written into an okio Buffer as UTF-8 so that Apollo's jsonReader can
            // read it as a stream.
            val reader = Buffer().writeUtf8(networkResponse).jsonReader()
            val response = operation.parseJsonResponse(reader, CustomScalarAdapters.Empty)
            // Null data is thrown here and then rewrapped by the catch below, so the caller
            // receives a VolleyError whose cause is the "Empty response" error.
            return response.data ?: throw VolleyError("Empty response")
        } catch (th: Throwable) {
            throw VolleyError(th)
        }
    }

    override fun deliver(nflxResponse: Any?) {
        val ssoLoginResponse = nflxResponse as NgpSSOLoginMutation.Data

        when {
            ssoLoginResponse.ngpSSOLogin?.__typename == NGPSSOLoginSuccess.type.name -> {
                val sendRequest = ssoLoginResponse.ngpSSOLogin?.onNGPSSOLoginSuccess
                if (sendRequest != null) {
                    // The account fields from the success fragment are converted to AccountData by
                    // values before they reach the callback.
                    responseCallback.onSendRequest(
                        com.netflix.mediaclient.service.webclient.model.leafs.game.NetworkError.values(
                            sendRequest.account.accountFields
                        )
                    )
                }
            }
            ssoLoginResponse.ngpSSOLogin?.__typename == SsoLoginFailureType.type().name -> {
                // The failure cause chooses the status code, and toStatus attaches the localized
                // string as the message when one is present.
                ssoLoginResponse.ngpSSOLogin?.onNGPSSOLoginFailure?.let { error ->
                    val status = toStatus(error.cause, error.localizedString)
                    error.cause.name
                    onStatus(status)
                }
            }
            else -> {
                ssoLoginResponse.ngpSSOLogin?.__typename
                // Covers unknown typenames and a null ngpSSOLogin, whose __typename is then null;
                // either case is reported with the Platform status.
                onStatus(com.netflix.mediaclient.android.app.NetworkError.Platform)
            }
        }
    }

    override fun onStatus(status: Status) {
        Logger.logEvent(
            SignedInFailedWithErrors(
                ErrorDetails(
                    status.JSONException().valueOf().toString(),
                    status.JSONException().name,
                    null,
                    null,
                    null,
                ),
                AuthType.sso,
            ),
        )
        responseCallback.onError(status)
    }

    override fun getSession(): String {
        val buffer = Buffer()
        // Writing through BufferedSinkJsonWriter serializes the operation as the JSON request
        // body, and readUtf8 then drains the buffer into a string.
        operation.composeJsonRequest(BufferedSinkJsonWriter(buffer), CustomScalarAdapters.Empty)
        return buffer.readUtf8()
    }

    override fun logEvent(): Boolean {
        return true
    }

    override fun reportOnDiscreteEvent(): String {
        return "ConsumeSsoToken"
    }

    interface SsoCallback {
        fun onSendRequest(sendRequest: AccountData)
        fun onError(status: Status)
    }

    companion object {
        /**
         * Maps the failure cause to a [NetflixStatus]; when the error info carries
         * a value it is attached to the status.
         */
        fun toStatus(
            cause: NGPSSOLoginFailureCause,
            errorInfo: NgpSSOLoginMutation.LocalizedString?
        ): NetflixStatus {
            // For example, TOKEN_INVALID gives CONSUME_SSO_TOKEN_INVALID, while any cause not
            // listed here falls back to USER_SIGNIN_FAILURE_DEFAULT.
            val status: NetflixStatus = when (cause) {
                NGPSSOLoginFailureCause.INELIGIBLE -> NetflixStatus(StatusCode.USER_SIGNIN_FAILURE_INELIGIBLE)
                NGPSSOLoginFailureCause.TOKEN_INVALID -> NetflixStatus(StatusCode.CONSUME_SSO_TOKEN_INVALID)
                NGPSSOLoginFailureCause.APP_UPDATE_REQUIRED -> NetflixStatus(StatusCode.NGP_ACCESS_APP_UPDATE_REQUIRED)
                else -> NetflixStatus(StatusCode.USER_SIGNIN_FAILURE_DEFAULT)
            }
            // The flag is set only together with a server-supplied message; a null errorInfo or a
            // null value leaves both the message and the flag untouched.
            errorInfo?.value?.let {
                status.setMessage(it)
                status.setFlag(true)
            }
            return status
        }
    }
}
