/*
 * Signs a user in with a password through a GraphQL login operation built from LoginParams.
 * Username, password and an optional country code form the credentials, while an optional device
 * id, secret and maximum profile count form the device part. The avatar size falls back to 320
 * when none is given. getSession serializes this request, and parseResponse decodes the reply's
 * data. deliver then branches on the result's type name: a success converts the account fields for
 * the callback, a failure reason is mapped to a status, and anything else gets the unknown-error
 * status. Every failure path goes through onStatus, which logs a sign-in failure event and calls
 * back with a null account.
 */
package com.netflix.mediaclient.service.user.a

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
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
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.net.valueOf
import com.netflix.mediaclient.service.deviceauth.e.AccountData
import com.netflix.mediaclient.service.msl.a.AuthFailureError
import com.netflix.mediaclient.service.msl.a.ServerError
import com.netflix.mediaclient.service.user.LoginParams
import com.netflix.mediaclient.service.webclient.volley.StatusCodeError
import com.netflix.nfgsdk.internal.graphql.data.ParseError
import com.netflix.nfgsdk.internal.graphql.data.e.LoggingSchema
import com.netflix.nfgsdk.internal.graphql.data.e.LoginFailure
import com.netflix.nfgsdk.internal.graphql.data.e.LoginCredentials
import com.netflix.nfgsdk.internal.graphql.data.e.LoginSuccessType
import okio.Buffer
import com.netflix.nfgsdk.internal.graphql.data.e.Logger as LoginFailureReason

class LoginRequest(loginParams: LoginParams, private val responseCallback: ResponseCallback) : AuthFailureError<ParseError.JSONException>() {

    interface ResponseCallback {
        fun onResponse(response: AccountData?, status: Status)
    }

    /**
     * presentIfNotNull turns a null value into an absent Optional, so that field is left out of
     * the request rather than sent as null. The profile count is converted to Int before wrapping.
     */
    private val request =
        ParseError(LoginCredentials(
            loginParams.getUsername(),
            loginParams.getPassword(),
            Optional.presentIfNotNull(loginParams.getCountryCode())
        ), com.netflix.nfgsdk.internal.graphql.data.e.JSONException(
            Optional.presentIfNotNull(loginParams.getDeviceId()),
            Optional.presentIfNotNull(loginParams.getSecret()),
            Optional.presentIfNotNull(loginParams.getMaxNumProfiles().toInt())
        ), LoggingSchema.fromRawValue(
            (loginParams.getAvatarSize()?.getValue()
                ?: com.netflix.mediaclient.service.user.NetworkError.SIZE_320.getValue())
        )
        )

    // Dispatches on the type name of the login result
    override fun deliver(loginData: ParseError.JSONException) {
        // Inside run the accessors refer to loginData. Because of the safe calls, a null result or
        // a null type name matches no branch name and falls through to else.
        loginData.run {
            when (AuthFailureError()?.NetworkError()) {
                LoginSuccessType.type().name ->
                    AuthFailureError()?.valueOf()?.let {
                        responseCallback.onResponse(
                            com.netflix.mediaclient.service.webclient.model.leafs.game.NetworkError.values(it.values().valueOf()),
                            com.netflix.mediaclient.android.app.NetworkError.AuthFailureError
                        )
                    }
                // A failure reason is mapped to a status and reported through onStatus,
                // which logs it and calls back with a null account. No callback is made when the
                // failure payload is null.
                LoginFailure.type.name -> {
                    AuthFailureError()?.values()?.let {
                        // For example, a reason of INCORRECT_PASSWORD yields the flush status,
                        // which onStatus logs and hands to the callback together with a null
                        // account.
                        val status = StatusMapper.map(it.NetworkError())
                        it.NetworkError().rawValue
                        AuthFailureError()?.NetworkError()
                        status.JSONException().name
                        onStatus(status)
                    }
                }
                else -> {
                    AuthFailureError()?.NetworkError()
                    // A type name that is neither the success nor the failure type, or a missing
                    // one, gets the same status that map gives to UNKNOWN_ERROR.
                    onStatus(com.netflix.mediaclient.android.app.NetworkError.addPendingContexts)
                }
            }
        }
    }

    private companion object StatusMapper {
        // Maps the failure reason reported by the server to a sign-in status
        private fun map(reason: LoginFailureReason): Status = when (reason) {
            // Each listed reason has its own status. Any other reason value takes the else branch
            // and gets handleExclusiveSession, so an unlisted reason still produces a status.
            LoginFailureReason.INCORRECT_PHONE_NUMBER -> com.netflix.mediaclient.android.app.NetworkError.resetState
            LoginFailureReason.INCORRECT_PASSWORD -> com.netflix.mediaclient.android.app.NetworkError.flush
            LoginFailureReason.INCORRECT_USER_LOGIN_ID -> com.netflix.mediaclient.android.app.NetworkError.cancelSession
            LoginFailureReason.INACTIVE_SUBSCRIPTION -> com.netflix.mediaclient.android.app.NetworkError.endSession
            LoginFailureReason.THROTTLING -> com.netflix.mediaclient.android.app.NetworkError.dumpSession
            LoginFailureReason.INELIGIBLE -> com.netflix.mediaclient.android.app.NetworkError.setEventSender
            LoginFailureReason.APP_UPDATE_REQUIRED -> com.netflix.mediaclient.android.app.NetworkError.`Logger$State`
            LoginFailureReason.UNKNOWN_ERROR -> com.netflix.mediaclient.android.app.NetworkError.addPendingContexts
            else -> com.netflix.mediaclient.android.app.NetworkError.handleExclusiveSession
        }
    }

    override fun onStatus(statusCode: Status) {
        // The failure is logged as a password sign-in event whose details hold the status's
        // numeric value as text and its name, and the callback always follows with a null account.
        Logger.logEvent(SignedInFailedWithErrors(
            ErrorDetails(
                statusCode.JSONException().valueOf().toString(),
                statusCode.JSONException().name,
                null, null, null
            ), AuthType.password
        ))
        responseCallback.onResponse(null, statusCode)
    }

    /**
     * The GraphQL request is serialized into a buffer as a UTF-8 string, and that string is
     * wrapped by ServerError.AuthFailureError before it is returned.
     */
    override fun getSession() = ServerError
        .AuthFailureError(Buffer().also { request.composeJsonRequest(BufferedSinkJsonWriter(it), CustomScalarAdapters.Empty) }.readUtf8())

    override fun dumpEvent(): String = TODO("Not yet implemented")

    override fun resultCode() = valueOf.LOGIN

    @Throws(VolleyError::class)
    override fun parseResponse(response: String): ParseError.JSONException {
        // Every failure here becomes a StatusCodeError with USER_SIGNIN_AUI_DGS_BAD_RESPONSE that
        // carries the original message. A null data field therefore surfaces with the message
        // "Empty response".
        return kotlin.runCatching {
            request.parseJsonResponse(
                Buffer().writeUtf8(response).jsonReader(),
                CustomScalarAdapters.Empty
            ).data?.let { return it } ?: throw VolleyError("Empty response")
        }.getOrElse {
            throw StatusCodeError(StatusCode.USER_SIGNIN_AUI_DGS_BAD_RESPONSE, it.message)
        }
    }


    override fun reportOnDiscreteEvent() = "FetchAccountDataMSLRequest"
}
