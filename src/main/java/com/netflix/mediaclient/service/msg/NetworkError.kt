/*
 * Sends a registerPushConsent GraphQL mutation for a push device token and reports the outcome
 * through an AuthFailureError callback. The mutation text is built once, at construction. The
 * response body is parsed into RegisterPushConsentResponse, and deliver turns it into either a
 * success call or a failure status.
 */
package com.netflix.mediaclient.service.msg

import android.content.Context
import com.android.volley.VolleyError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.msl.a.ServerError
import com.netflix.mediaclient.util.KeySetId

class NetworkError(
    pushDeviceToken: String,
    private val context: Context,
    private val responseCallback: AuthFailureError
) : com.netflix.mediaclient.service.msl.a.AuthFailureError<RegisterPushConsentResponse>() {

    /**
     * NetworkError() signals a successful registration. values(Status) carries every failure,
     * whether it comes from deliver or from onStatus.
     */
    interface AuthFailureError {
        fun NetworkError()
        fun values(res: Status)
    }

    /**
     * Inside with, $this is the app version name, so appVersion and uiVersion always hold the same
     * string.
     */
    private val mutation: String = ServerError.AuthFailureError(with(KeySetId.getVersionName(context)) {
        """
        |
        |mutation {
        |  registerPushConsent(register: {
        |        pushDeviceInfo: {
        |                deviceToken: "$pushDeviceToken"
        |                osType: ANDROID
        |                appVersion: "$this"
        |                uiVersion: "$this"
        |            }
        |        }) {
        |    infos {
        |      success
        |    }
        |  }
        |}
        |""".trimMargin()
    })

    override fun parseResponse(s: String): RegisterPushConsentResponse {
        return try {
            RegisterPushConsentResponse(s)
        } catch (e: Throwable) {
            // Any parse failure is reported as a VolleyError.
            throw VolleyError(e)
        }
    }

    /**
     * Success needs a non-empty infos list whose first entry has success set to true. A null list,
     * an empty list or a false first entry all report NetflixAppPlatform$NetflixAppPlatformImpl
     * instead.
     */
    override fun deliver(pushResponse: RegisterPushConsentResponse) {
        val register = pushResponse.NetworkError?.data?.registerPushConsent
        val infos = register?.values
        if (infos == null) {
            responseCallback.values(com.netflix.mediaclient.android.app.NetworkError.`NetflixAppPlatform$NetflixAppPlatformImpl`)
            return
        }
        if (infos.size > 0 && infos[0].success) {
            responseCallback.NetworkError()
        } else {
            responseCallback.values(com.netflix.mediaclient.android.app.NetworkError.`NetflixAppPlatform$NetflixAppPlatformImpl`)
        }
    }

    override fun dumpEvent() = mutation

    override fun resultCode() = com.netflix.mediaclient.net.valueOf.REGISTER_PUSH

    override fun onStatus(res: Status) = responseCallback.values(res)

    override fun reportOnDiscreteEvent() = "NgpRegisterPushDeviceToken"

}
