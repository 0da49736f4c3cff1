/*
 * Builds a GraphQL access-check mutation for a play token and reports the outcome to a
 * GameAccessCallback. The query text is fixed when the object is built, and dumpEvent returns it.
 * parseResponse turns the response body into a GamingAccessResponse, and deliver hands that object
 * to onSuccess. onStatus logs an identity ErrorOccurred event and then hands the status to
 * onError. The callback is expected to get exactly one of onSuccess or onError per request.
 */
package com.netflix.mediaclient.service.user.a.d

import com.google.gson.JsonSyntaxException
import com.android.volley.VolleyError
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.net.valueOf
import com.netflix.mediaclient.service.msl.a.AuthFailureError
import com.netflix.mediaclient.service.msl.a.ServerError
import com.netflix.mediaclient.service.webclient.model.leafs.game.GamingAccessResponse
import com.netflix.nfgsdk.internal.PlatformClientContext

class CheckGamingAccessRequest(
    private val responseCallback: com.netflix.nfgsdk.internal.g.GameAccessCallback,
    ngpToken: String,
    gamerAccessToken: String?,
    locale: String?,
    private val gameAppContext: PlatformClientContext
) : AuthFailureError<Any?>() {
    /**
     * Builds the GraphQL mutation once for each request. ngpToken, the access token and locale go
     * straight into the string literals. A null gamerAccessToken or locale still sends the argument,
     * as an empty value.
     */
    private val query: String = run {
        val accessToken = gamerAccessToken ?: ""
        val localeValue = locale ?: ""
        val mutationQuery = """
mutation NgpCheckAccess {
  ngpCheckAccess(ngpPlayToken: "$ngpToken", gamerAccessToken: "$accessToken") {
    ... on NGPAccess {
      renewedAccessToken {
        token
      }
      limits {
        ... on NGPLimits {
          ngpToken
        }
        ... on NGPLimitsExceededError {
          reason,
          localizedString {
            value(locale:"$localeValue")
          }
        }
      }
    }
    ... on NGPAccessDeniedError {
      action,
      localizedString {
           value(locale:"$localeValue")
      }
    }
  }
}
"""
        // The value of this call on the finished mutation text becomes the value of query.
        ServerError.AuthFailureError(mutationQuery)
    }

    /**
     * Expects the object returned by parseResponse. Any other type throws ClassCastException here.
     */
    override fun deliver(response: Any?) {
        val response = response as GamingAccessResponse
        responseCallback.onSuccess(response)
    }

    override fun dumpEvent(): String {
        return query
    }

    override fun reportOnDiscreteEvent(): String {
        // Fixed label for this request type, matching the class name.
        return "CheckGamingAccessRequest"
    }


    override fun onStatus(statusCode: Status) {
        // The event is logged before onError, so it is recorded even if the callback throws. The
        // first detail is the string form of valueOf() on the status's JSONException() value, the
        // second is that value's name, and the other three are left null.
        Logger.logEvent(
            ErrorOccurred(
                ErrorType.identity, ErrorDetails(
                    statusCode.JSONException().valueOf().toString(),
                    statusCode.JSONException().name,
                    null, null, null
                )
            )
        )
        responseCallback.onError(statusCode)
    }

    override fun resultCode(): Any {
        // The same constant is returned for every instance, whatever the tokens.
        return valueOf.SESSION
    }

    override fun parseResponse(response: String): GamingAccessResponse {
        // Only JsonSyntaxException is rewrapped as VolleyError. Any other exception from the
        // GamingAccessResponse constructor propagates unchanged.
        return try {
            GamingAccessResponse(response, gameAppContext)
        } catch (e: JsonSyntaxException) {
            throw VolleyError(e)
        }
    }
}
