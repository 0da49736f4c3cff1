/*
 * Sends a revokePushConsent mutation for a push device token and reports the result to a values_2
 * callback. Parsed responses go through deliver, which maps them to success or to a failure
 * status. Statuses arriving through onStatus are first logged as a notification ErrorOccurred
 * event and then forwarded to the same failure callback.
 */
package com.netflix.mediaclient.service.msg

import android.content.Context
import com.android.volley.VolleyError
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.msl.a.AuthFailureError
import com.netflix.mediaclient.service.msl.a.ServerError

/**
 * Wrapper for revokePushConsent mutation.
 */
class values(pushDeviceToken: String, context: Context, private val responseCallback: values_2) :
    AuthFailureError<RevokePushConsentResponse>() {

    private val mutation: String = ServerError.AuthFailureError("""
        |
        |mutation {
        |  revokePushConsent(revoke: {
        |            token: "$pushDeviceToken"
        |            osType: ANDROID
        |        }) {
        |    infos {
        |      success
        |    }
        |  }
        |}
        |""".trimMargin())

    override fun parseResponse(s: String) = try {
        RevokePushConsentResponse(s)
    } catch (e: Throwable) {
        // Any parse failure is reported as a VolleyError.
        throw VolleyError(e)
    }

    /**
     * Only a non-empty infos list with success on its first entry calls values(). A null list, an
     * empty list or a false first entry reports getPlatform.
     */
    override fun deliver(revokeResponse: RevokePushConsentResponse) = with (revokeResponse.AuthFailureError?.data?.revokePushConsent?.valueOf) {
        if (this == null) {
            responseCallback.JSONException(com.netflix.mediaclient.android.app.NetworkError.getPlatform)
        } else {
            if (this.size > 0 && this[0].success) {
                responseCallback.values()
            } else {
                responseCallback.JSONException(com.netflix.mediaclient.android.app.NetworkError.getPlatform)
            }
        }
    }

    override fun dumpEvent() = mutation

    override fun resultCode() = com.netflix.mediaclient.net.valueOf.REVOKE_PUSH

    /**
     * The error details take the value, as a string, and the name of res.JSONException(), with the
     * remaining three fields left null.
     */
    override fun onStatus(res: Status){
        Logger.logEvent(ErrorOccurred(
            ErrorType.notification,
            ErrorDetails(
                res.JSONException().valueOf().toString(),
                res.JSONException().name,
                null,
                null,
                null
            )
        ))

        responseCallback.JSONException(res)
    }

    override fun reportOnDiscreteEvent() = "NgpRevokePushConsent"

    /**
     * values() is the success callback. JSONException(Status) receives every failure, whether it
     * comes from deliver or from onStatus.
     */
    interface values_2 {
        fun values()
        fun JSONException(res: Status)
    }
}
