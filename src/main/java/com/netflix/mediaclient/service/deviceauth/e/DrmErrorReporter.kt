/*
 * Maps DRM key failures to Status values and reports DRM errors. Each error is logged as an event,
 * and when a throwable is present it also goes to the crash reporter from ErrorHandlerHolder. The
 * companion object keeps the time of the last DRM failure through ExtLogger under one key. This
 * lets isRecentDrmError tell whether a key-request, key-response or key-restore failure repeats
 * within 15 minutes. clearLastErrorTimestamp removes that stored time.
 */
package com.netflix.mediaclient.service.deviceauth.e

import android.content.Context
import android.os.SystemClock
import android.util.Log
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.a.ErrorHandlerHolder
import com.netflix.mediaclient.util.ExtLogger
import com.netflix.msl.client.error.KeyRequestFailedException
import com.netflix.msl.client.error.ProvideKeyResponseFailedException
import com.netflix.msl.client.error.RestoreKeyFailedException
import java.util.concurrent.TimeUnit

class DrmErrorReporter : AuthFailureError {
    /**
     * Each MediaDrm exception type gets its own Status, and any other throwable falls to the
     * generic one.
     */
    override fun values(err: Throwable): Status = when (err) {
        is KeyRequestFailedException -> com.netflix.mediaclient.android.app.NetworkError.VolleyError
        is ProvideKeyResponseFailedException -> com.netflix.mediaclient.android.app.NetworkError.eventAdded
        is RestoreKeyFailedException -> com.netflix.mediaclient.android.app.NetworkError.start
        else -> com.netflix.mediaclient.android.app.NetworkError.values
    }

    override fun NetworkError(
        errorSource: com.netflix.mediaclient.service.error.c.NetworkError,
        failureType: StatusCode,
        err: Throwable?
    ) {
        val errorReason = StringBuilder().apply {
            append("errorSource=")
            append(errorSource.name)
        }.toString()
        // For example, "<failureType> errorSource=NAME", where NAME is the enum constant name of
        // the source.
        val result = "$failureType $errorReason"
        // The numeric status code is the error code, and the stack trace is an empty string when
        // err is null.
        val errorDetails = ErrorDetails(
            failureType.valueOf().toString(),
            result, null,
            err?.let { Log.getStackTraceString(err) } ?: "",
            null
        )
        Logger.logEvent(ErrorOccurred(ErrorType.drm, errorDetails))

        if (err != null) {
            // Events with no throwable are only logged. Those with one are also sent to the
            // configured reporter, or to the Bugsnag one when none is set.
            ErrorHandlerHolder.currentOrDefault().valueOf(err)
        }
    }

    companion object {
        private val errorWindowMillis = TimeUnit.MINUTES.toMillis(15L)

        fun errorWindow(): Long {
            return errorWindowMillis
        }

        private fun isDrmFailure(statusCode: StatusCode): Boolean {
            return when (statusCode) {
                StatusCode.DRM_FAILURE_MEDIADRM_GET_KEY_REQUEST,
                StatusCode.DRM_FAILURE_MEDIADRM_PROVIDE_KEY_RESPONSE,
                StatusCode.DRM_FAILURE_MEDIADRM_KEYS_RESTORE_FAILED -> true
                else -> false
            }
        }

        // Stores the current time and reports whether the previous error fell within the error window.
        private fun hasRecentError(context: Context?): Boolean {
            if (context == null) return false

            val now = SystemClock.elapsedRealtime()
            // A stored value of 0L means no error has been recorded yet.
            val lastTimestamp = ExtLogger.AuthFailureError(context, "nf_drm_last_error_timestamp", 0L)
            ExtLogger.valueOf(context, "nf_drm_last_error_timestamp", now)

            // Example: last = 1,000,000 ms, now = 1,500,000 ms, window = 900,000 ms. Since
            // 1,500,000 < 1,900,000, the result is true.
            return lastTimestamp != 0L && now < lastTimestamp + errorWindow()
        }

        fun isRecentDrmError(context: Context?, statusCode: StatusCode): Boolean {
            // Non-DRM codes return here before the timestamp is read or overwritten, so they never
            // restart the window.
            if (!isDrmFailure(statusCode)) return false

            return hasRecentError(context)
        }

        @JvmStatic
        fun clearLastErrorTimestamp(context: Context) {
            ExtLogger.JSONException(context, "nf_drm_last_error_timestamp")
        }
    }
}
