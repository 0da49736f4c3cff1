/*
 * Parses a revokePushConsent reply through the shared JSON parser into nested classes whose
 * property names match the JSON keys; each level is nullable, since a missing key leaves it null.
 */
package com.netflix.mediaclient.service.msg

import com.google.gson.annotations.SerializedName

/**
 * The reply to the revokePushConsent mutation: `{"data":{"revokePushConsent":{"infos":[{"success":..}]}}}`.
 */
class RevokePushConsentResponse(json: String) {
    @JvmField
    val AuthFailureError: Body? = com.netflix.mediaclient.util.ServerError.JSONException().fromJson(json, Body::class.java)

    class Body(val data: Data?)

    class Data(val revokePushConsent: Infos?)

    class Infos(@SerializedName("infos") val valueOf: List<PushConsentInfo>?)
}
