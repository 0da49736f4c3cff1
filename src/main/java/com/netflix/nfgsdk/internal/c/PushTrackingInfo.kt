/*
 * Builds the tracking payload for push events from the message JSON, keeping only three
 * identifiers.
 */
package com.netflix.nfgsdk.internal.c

import com.netflix.cl.model.TrackingInfo
import org.json.JSONObject

class PushTrackingInfo(jsonData: String?) : TrackingInfo {
    private val trackingInfoKey = "trackingInfo"
    private val localTrackingGuidKey = "localTrackingGuid"

    private val messageUuidKey = "messageUuid"
    private val trackingUuidKey = "trackingUuid"
    private val messageGuidKey = "messageGuid"


    /**
     * Stays empty when jsonData is null or not valid JSON, so toString then gives {}.
     */
    private val request = JSONObject()


    init {
        jsonData?.let {
            try {
                val jsonTrack = JSONObject(it)
                // localTrackingGuid seeds all three keys, and any matching key found below
                // overwrites its seed.
                if (jsonTrack.has(localTrackingGuidKey)) {
                    val guid = jsonTrack.optString(localTrackingGuidKey)
                    request.putOpt(trackingUuidKey, guid)
                    request.putOpt(messageUuidKey, guid)
                    request.putOpt(messageGuidKey, guid)
                }

                var jsonTrackingInfo = jsonTrack
                // optString also returns a nested object's text, so trackingInfo works as an
                // object or a JSON string, and if parsing fails the top level is read instead. For
                // example, {"localTrackingGuid":"g","trackingInfo":{"messageUuid":"m"}} gives
                // trackingUuid g, messageUuid m and messageGuid g.
                if (jsonTrack.has(trackingInfoKey)) {
                    val tinfo = jsonTrack.optString(trackingInfoKey)
                    try {
                        jsonTrackingInfo = JSONObject(tinfo)
                    } catch (_: Exception) {
                        // ignore
                    }
                }
                jsonTrackingInfo?.let {
                    try {
                        if (it.has(trackingUuidKey)) request.putOpt(trackingUuidKey, it.optString(trackingUuidKey))
                    } catch (_: Exception) {
                        // ignore
                    }

                    try {
                        if (it.has(messageUuidKey)) request.putOpt(messageUuidKey, it.optString(messageUuidKey))
                    } catch (_: Exception) {
                        // ignore
                    }

                    // An error here reaches the outer catch, which keeps whatever was already put.
                    if (it.has(messageGuidKey)) request.putOpt(messageGuidKey, it.optString(messageGuidKey))
                }
            } catch (_: Exception) {
                // ignore
            }
        }
    }

    public override fun toString(): String {
        return request.toString()
    }

    /**
     * Returns the internal object itself, so changes by the caller alter what toString reports.
     */
    override fun toJSONObject(): JSONObject {
        return request
    }

}
