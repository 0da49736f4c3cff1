// Stand-in for the maker's client-logging library (com.netflix.cl), which is not in the tree and
// not served: only the members the SDK calls, written from its callers. See README, "Stand-ins".
package com.netflix.cl.util

import com.netflix.cl.model.Data
import org.json.JSONArray
import org.json.JSONObject

object ExtCLUtils {
    /** An error item: its type, an optional message and the throwable's stack trace. */
    @JvmStatic
    fun toError(type: String, message: String?, throwable: Throwable?): Data = object : Data {
        override fun toJSONObject(): JSONObject = JSONObject()
            .put("type", type)
            .putOpt("message", message ?: throwable?.message)
            .putOpt("stack", throwable?.stackTraceToString())
    }

    @JvmStatic
    fun addJsonToJson(target: JSONObject, key: String, value: JSONObject) {
        target.put(key, JSONObject(value.toString()))
    }

    @JvmStatic
    fun addJsonArrayToJson(target: JSONObject, key: String, value: JSONArray) {
        target.put(key, JSONArray(value.toString()))
    }

    @JvmStatic
    fun addObjectToJson(target: JSONObject, key: String, value: Any?) {
        target.putOpt(key, value)
    }
}
