package com.netflix.msl.client.i

import org.json.JSONObject

/**
 * Reads the `duration` and `payload` entries of a json string; anything that fails to parse is ignored.
 */
class values(jsonData: String?) {

    private val jsonData: String? = jsonData

    private val durationKey = "duration"

    private val payloadKey = "payload"

    private var durationValue: Long = 0
    private var payloadValue: JSONObject? = null

    init {
        if (jsonData != null) {
            try {
                val payloadJson = JSONObject(jsonData)

                if (payloadJson.has(durationKey)) {
                    // optLong gives 0 for a value that is not a number.
                    durationValue = payloadJson.optLong(durationKey)
                }

                if (payloadJson.has(payloadKey)) {
                    // the payload may also come as a json string
                    payloadValue = payloadJson.optJSONObject(payloadKey)
                    if (payloadValue == null) {
                        // A payload string that is not valid JSON throws into the catch below; the
                        // duration read earlier is kept and payload stays null.
                        payloadValue = JSONObject(payloadJson.getString(payloadKey))
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    val duration: Long
        get() = durationValue

    val payload: JSONObject?
        get() = payloadValue
}
