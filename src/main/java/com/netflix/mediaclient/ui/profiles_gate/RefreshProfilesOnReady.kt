package com.netflix.mediaclient.ui.profiles_gate

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.UserAgentCallback

/**
 * Hands the status of a profile refresh to the gate's lambda.
 */
class RefreshProfilesOnReady(private val onResponse: (Status) -> Unit) : UserAgentCallback {
    override fun onProfilesRefreshed(status: Status) {
        onResponse(status)
    }
}
