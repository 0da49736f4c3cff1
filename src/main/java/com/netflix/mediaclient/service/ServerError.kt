/*
 * Builds debug events for sdk init and logout and sends them through the event Logger, flushing
 * after each one. The three mutable properties are read only when logSdkInit runs, and any that is
 * null is left out of the JSON. Both methods catch every Exception, so a logging failure never
 * reaches a caller such as the platform's finish.
 */
package com.netflix.mediaclient.service

import android.content.Context
import android.os.Build

import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.DebugEvent
import com.netflix.mediaclient.android.app.Status
import com.netflix.nfgsdk.internal.storage.NgpStoreApi

import org.json.JSONObject

object ServerError {

    var deviceIdStoreBlob: NgpStoreApi.NgpDeviceIdStoreBlob? = null

    var devmod: String? = null

    var userState: String? = null

    /**
     * Logs sdk init event
     */
    fun logSdkInit(context: Context, initStatus: Status) {
        try {
            val json = JSONObject()
            json.put("type", Request.SdkInit.value)
            if (null != deviceIdStoreBlob) {
                json.put("deviceIdStore", com.netflix.mediaclient.util.ServerError.JSONException().toJson(deviceIdStoreBlob))
            }
            json.put("ngpUserVer", "0.9.3+952.78206984")
            if (null != devmod) {
                json.put("devmod", devmod)
            }
            json.put("packageName", context.packageName)
            json.put("fingerPrint", Build.FINGERPRINT)
            json.put("android_api_level", Build.VERSION.SDK_INT)
            json.put("firstInstallTime", com.netflix.mediaclient.util.KeySetId.getFirstInstallTime(context))
            json.put("upgradeTime", com.netflix.mediaclient.util.KeySetId.getLastUpdateTime(context))
            // The same numeric code that finish puts into an ErrorOccurred event for a status.
            json.put("statusCode", initStatus.JSONException().valueOf())
            if (null != userState) {
                json.put("userState", userState)
            }
            Logger.logEvent(DebugEvent(json))
            Logger.flush()
        } catch (e: Exception) {
            // Do nothing
        }
    }

    /**
     * Logs logout event
     */
    fun logLogout(reason: String) {
        try {
            val json = JSONObject()
            // Uses the same "type" scheme as the init event, taking its value from the Request
            // enum.
            json.put("type", Request.Logout.value)
            json.put("reason", reason)
            Logger.logEvent(DebugEvent(json))
            Logger.flush()
        } catch (e: Exception) {
            // Do nothing
        }
    }

}
