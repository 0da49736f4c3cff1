package com.netflix.mediaclient.service.msg

import com.google.gson.annotations.SerializedName

/**
 * The reply to the registerPushConsent mutation: `{"data":{"registerPushConsent":{"infos":[{"success":..}]}}}`.
 */
class RegisterPushConsentResponse(json: String) {
    @JvmField
    val NetworkError: Body? = com.netflix.mediaclient.util.ServerError.JSONException().fromJson(json, Body::class.java)

    class Body(val data: Data?)

    class Data(val registerPushConsent: PushConsentInfos?)
}

/** The infos list of a push-consent reply. */
class PushConsentInfos(@SerializedName("infos") val values: List<PushConsentInfo>?)

class PushConsentInfo(val success: Boolean)
