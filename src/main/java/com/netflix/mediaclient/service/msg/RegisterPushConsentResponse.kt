package com.netflix.mediaclient.service.msg

import com.google.gson.annotations.SerializedName
import com.netflix.mediaclient.util.ServerError

/**
 * The reply to the registerPushConsent mutation: data.registerPushConsent.infos, each with a
 * success flag. Text that is not JSON throws, which the request reports as a VolleyError.
 */
class RegisterPushConsentResponse(json: String) {
    /** The parsed reply; null for empty text. */
    val NetworkError: Root? = ServerError.JSONException().fromJson(json, Root::class.java)

    class Root {
        @SerializedName("data")
        var data: Data? = null
    }

    class Data {
        @SerializedName("registerPushConsent")
        var registerPushConsent: Infos? = null
    }

    class Infos {
        @SerializedName("infos")
        var values: List<Info>? = null
    }

    class Info {
        @SerializedName("success")
        var success: Boolean = false
    }
}
