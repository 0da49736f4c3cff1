/*
 * Copies a Status into a Bundle under three fixed keys and rebuilds a NetflixStatus from a Bundle
 * or an Intent's extras, so putStatus and statusFromBundle must keep using the same keys.
 */
package com.netflix.mediaclient.util

import android.content.Intent
import android.os.Bundle
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.NetflixStatus
import com.netflix.mediaclient.android.app.NetworkError
import com.netflix.mediaclient.android.app.Status

object removeIfExclusiveContext {
    @JvmStatic
    fun putStatus(status: Status, bundle: Bundle) {
        bundle.putInt("status_code_int_value", status.JSONException().valueOf())
        bundle.putBoolean("status_code_should_show_message", status.Request())
        bundle.putString("status_code_should_display_message", status.AuthFailureError())
    }

    @JvmStatic
    fun statusFromBundle(bundle: Bundle, defaultStatusCode: Int): Status {
        // A missing code falls back to defaultStatusCode; if StatusCode.NetworkError gives null
        // for it, NetworkError.AuthFailureError is returned and the flag and message are never
        // read.
        val statusCode =
            StatusCode.NetworkError(
                bundle.getInt("status_code_int_value", defaultStatusCode)
            )
                ?: return NetworkError.AuthFailureError
        return NetflixStatus(statusCode).apply {
            val shouldDisplay = bundle.getBoolean("status_code_should_show_message", false)
            setFlag(shouldDisplay)
            val message = bundle.getString("status_code_should_display_message")
            setMessage(message)
        }
    }

    @JvmStatic
    fun statusFromIntent(intent: Intent, defaultStatusCode: Int) = intent.extras.let { bundle ->
        statusFromBundle(bundle ?: Bundle(), defaultStatusCode)
    }

    fun Status.toBundle() = Bundle().also { putStatus(this, it) }
}
