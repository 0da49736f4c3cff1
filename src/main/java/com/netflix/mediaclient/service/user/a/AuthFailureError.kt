/*
 * Requests a new SSO token with a fixed GraphQL mutation that takes no arguments, and reports the
 * result through TokenCallback. The query text is built once per instance and returned from
 * dumpEvent. parseResponse turns the body into a CreateSSOTokenResponse or null, and deliver pulls
 * createSSOToken out of that. Each path calls the callback once: onToken when a token is present,
 * otherwise onError, and onStatus logs an SSO sign-in failure event before passing its status on.
 */
package com.netflix.mediaclient.service.user.a

import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.mobile.SignedInFailedWithErrors
import com.netflix.cl.model.game.mobile.AuthType
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.msl.a.ServerError
import com.netflix.mediaclient.service.webclient.model.leafs.game.CreateSSOTokenResponse

/**
 * Issues the CreateSSOToken mutation and hands the created token to the callback.
 */
class AuthFailureError(
    private val responseCallback: TokenCallback
) : com.netflix.mediaclient.service.msl.a.AuthFailureError<Any?>() {

    /**
     * The mutation takes no variables, so every instance builds the same query text.
     */
    private val query = ServerError.AuthFailureError(
        """
mutation CreateSSOToken {
  createSSOToken
}
"""
    )

    override fun dumpEvent(): String {
        return query
    }

    override fun parseResponse(networkResponse: String): Any? {
        return parseCreateSsoTokenResponse(networkResponse)
    }

    override fun deliver(nflxResponse: Any?) {
        // The cast is nullable because parseResponse yields null on any parse failure; the
        // safe-call chain then turns a missing response, data or field into the same null token.
        val response = nflxResponse as CreateSSOTokenResponse?
        val ssoToken = response?.AuthFailureError?.data?.createSSOToken
        if (ssoToken != null) {
            responseCallback.onToken(ssoToken)
        } else {
            responseCallback.onError(com.netflix.mediaclient.android.app.NetworkError.isDisabled)
        }
    }

    override fun onStatus(status: Status?) {
        // A null status is replaced by the same isDisabled status that deliver uses, so both the
        // logged event and the callback always get a non-null value.
        val resolvedStatus = status ?: com.netflix.mediaclient.android.app.NetworkError.isDisabled
        Logger.logEvent(
            SignedInFailedWithErrors(
                ErrorDetails(
                    resolvedStatus.JSONException().valueOf().toString(),
                    resolvedStatus.JSONException().name,
                    null,
                    null,
                    null,
                ),
                AuthType.sso,
            ),
        )
        responseCallback.onError(resolvedStatus)
    }

    override fun reportOnDiscreteEvent(): String {
        return "CreateSSOTokenRequest"
    }

    interface TokenCallback {
        fun onToken(token: String)
        fun onError(status: Status)
    }

    companion object {
        private fun parseCreateSsoTokenResponse(networkResponse: String): CreateSSOTokenResponse? {
            // Any parse failure yields null instead of throwing, leaving the missing-token path in
            // deliver to report it.
            return runCatching { CreateSSOTokenResponse(networkResponse) }.getOrNull()
        }
    }
}
