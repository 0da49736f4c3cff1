/*
 * Fetches the NGP login configuration and the country list in one GraphQL query, then hands the
 * parsed NgpLoginConfigurationResponse to LoginConfigCallback. parseResponse never returns null:
 * it wraps any construction failure in a StatusCodeError that carries
 * NGP_LOGIN_CONFIG_BAD_RESPONSE. deliver reports success only when both the acquisition login
 * configuration and the countries are present, and otherwise reports an error status. onStatus
 * logs the failure as a password sign-in error and then forwards the status unchanged.
 */
package com.netflix.mediaclient.service.user.a

import android.content.Context
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.mobile.SignedInFailedWithErrors
import com.netflix.cl.model.game.mobile.AuthType
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.msl.a.ServerError
import com.netflix.mediaclient.service.webclient.model.leafs.game.login.NgpLoginConfigurationResponse
import com.netflix.mediaclient.service.webclient.volley.StatusCodeError

/**
 * Requests the NGP login configuration together with the list of countries.
 */
class JSONException(
    @Suppress("UNUSED_PARAMETER") context: Context,
    private val responseCallback: LoginConfigCallback
) : com.netflix.mediaclient.service.msl.a.AuthFailureError<Any?>() {

    /**
     * Countries are fetched beside ngpLoginConfiguration in the same query, so one round trip
     * supplies both parts that deliver requires.
     */
    private val query = ServerError.AuthFailureError(
        """
query {
  ngpLoginConfiguration {
    flowKey
    recaptchaConfiguration {
      siteKey
      timeoutMs
    }
    userLoginId {
      minLength
      maxLength
      validationPattern
    }
    password {
      minLength
      maxLength
      validationPattern
    }
    customerSupport {
      phoneNumber
    }
  }
    countries {
        phoneCodePrefix
        code
        name {
            value
        }
  }
}
"""
    )

    override fun dumpEvent(): String {
        return query
    }

    /**
     * Unlike the SSO requests, the return type is non-null Any, because failures surface as the
     * StatusCodeError thrown by parseLoginConfig rather than as a null result.
     */
    @Throws(StatusCodeError::class)
    override fun parseResponse(networkResponse: String): Any {
        return parseLoginConfig(networkResponse)
    }

    override fun deliver(nflxResponse: Any?) {
        // Non-null cast: parseResponse either returns a parsed response or throws, so no null is
        // expected here.
        val response = nflxResponse as NgpLoginConfigurationResponse
        // A null NetworkError or data stops at this first check and returns.
        val acquisitionConfig = response.NetworkError
            ?.data?.acquisitionLoginConfiguration
        if (acquisitionConfig == null) {
            // Missing data or login configuration in the response
            responseCallback.onError(com.netflix.mediaclient.android.app.NetworkError.getCurrentTimeInMs as Status)
            return
        }
        // Because a null NetworkError or data already returned above, this check only fires when
        // data exists but has no countries field.
        val countries = response.NetworkError?.data?.countries
        if (countries == null) {
            responseCallback.onError(com.netflix.mediaclient.android.app.NetworkError.getCurrentTimeInMs as Status)
            return
        }
        // The whole response is passed on rather than the two extracted parts, so the callback
        // reads the configuration and the countries from it itself.
        responseCallback.onSuccess(response)
    }

    /**
     * Unlike the SSO requests, status here is non-null and the logged event is tagged
     * AuthType.password.
     */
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
                AuthType.password,
            ),
        )
        responseCallback.onError(status)
    }

    override fun reportOnDiscreteEvent(): String {
        return "ngpLoginConfiguration"
    }

    interface LoginConfigCallback {
        fun onSuccess(config: NgpLoginConfigurationResponse)
        fun onError(status: Status)
    }

    companion object {
        @Throws(StatusCodeError::class)
        private fun parseLoginConfig(networkResponse: String): NgpLoginConfigurationResponse {
            // Catching Throwable rather than only JSON errors means any failure in the response
            // constructor becomes the same bad-response status code, carrying the original
            // message.
            try {
                return NgpLoginConfigurationResponse(networkResponse)
            } catch (th: Throwable) {
                throw StatusCodeError(
                    StatusCode.NGP_LOGIN_CONFIG_BAD_RESPONSE,
                    th.message,
                )
            }
        }
    }
}
