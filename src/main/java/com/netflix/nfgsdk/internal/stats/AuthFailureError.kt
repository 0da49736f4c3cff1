package com.netflix.nfgsdk.internal.stats

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.netflix.android.api.stats.StatsStatus

/**
 * The handler the stats work runs on: its looper runs the posted work one run at a time, and an
 * exception thrown by a run is handed to the error sink as ERROR_INTERNAL instead of ending the
 * looper's thread, so the runs posted after it still go out.
 */
class AuthFailureError(looper: Looper, private val errorSink: values) : Handler(looper) {

    /** Told of each exception a run on the handler threw. */
    interface values {
        fun NetworkError(errorStatus: StatsStatus, e: Exception)
    }

    override fun dispatchMessage(msg: Message) {
        try {
            super.dispatchMessage(msg)
        } catch (e: Exception) {
            errorSink.NetworkError(StatsStatus.ERROR_INTERNAL, e)
        }
    }
}
