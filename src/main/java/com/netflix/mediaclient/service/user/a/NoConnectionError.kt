/*
 * Renews an SSO token with a RenewSSOToken mutation that embeds the escaped token as a string
 * literal, and reports the outcome through RenewCallback. parseResponse yields a
 * RenewSSOTokenResponse, or null on any parse failure. deliver checks for the renewed token first,
 * then for the not-renewed reason, which StatusMapper turns into a status, and otherwise falls
 * back to the snapshot status. onStatus logs an SSO sign-in failure and forwards the status, using
 * snapshot in place of null.
 */
package com.netflix.mediaclient.service.user.a

import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.mobile.SignedInFailedWithErrors
import com.netflix.cl.model.game.mobile.AuthType
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.msl.a.ServerError
import com.netflix.mediaclient.service.webclient.model.leafs.game.RenewSSOTokenResponse

/**
 * Issues the RenewSSOToken mutation and hands the renewed token, or a status
 * built from the reason it was not renewed, to the callback.
 */
class NoConnectionError(
    private val ssoToken: String,
    private val responseCallback: RenewCallback
) : com.netflix.mediaclient.service.msl.a.AuthFailureError<Any?>() {

    /**
     * Built in the constructor, so the query is fixed for this token; a token such as a"b appears
     * in it as a\"b.
     */
    private val query = ServerError.AuthFailureError(
        """
mutation RenewSSOToken {
  renewSSOToken(ssoToken: "${escapeGraphQlString(ssoToken)}") {
    ...on SSOTokenRenewed{
      ssoToken
    }
    ...on SSOTokenNotRenewed {
      reason
    }
  }
}
"""
    )

    override fun dumpEvent(): String {
        return query
    }

    override fun parseResponse(networkResponse: String): Any? {
        return parseRenewSsoTokenResponse(networkResponse)
    }

    override fun deliver(nflxResponse: Any?) {
        val response = nflxResponse as RenewSSOTokenResponse?
        val renewed = response?.valueOf?.data?.renewSSOToken?.ssoToken
        // A renewed token takes priority over a reason, because this check runs first.
        if (renewed != null) {
            responseCallback.onToken(renewed)
            return
        }
        val notRenewedReason = response?.valueOf?.data?.renewSSOToken?.reason
        if (notRenewedReason != null) {
            responseCallback.onError(StatusMapper.renewSsoStatus(notRenewedReason))
            return
        }
        // Reached when parsing failed or when the response held neither a token nor a reason.
        responseCallback.onError(com.netflix.mediaclient.android.app.NetworkError.snapshot)
    }

    override fun onStatus(status: Status?) {
        val resolvedStatus = status ?: com.netflix.mediaclient.android.app.NetworkError.snapshot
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
        return "RenewSSOTokenRequest"
    }

    interface RenewCallback {
        fun onToken(renewToken: String)
        fun onError(status: Status)
    }

    companion object {
        private fun parseRenewSsoTokenResponse(networkResponse: String): RenewSSOTokenResponse? {
            return runCatching { RenewSSOTokenResponse(networkResponse) }.getOrNull()
        }

        // Escapes backslashes and quotes so the token stays inside its GraphQL string literal
        private fun escapeGraphQlString(value: String): String {
            // Backslashes are doubled before quotes are escaped; reversing the order would double
            // the backslashes just added and turn a"b into a\\"b.
            return value.replace("\\", "\\\\").replace("\"", "\\\"")
        }
    }
}
