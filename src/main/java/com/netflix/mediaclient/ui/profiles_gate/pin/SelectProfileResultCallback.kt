package com.netflix.mediaclient.ui.profiles_gate.pin

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserAgentCallback
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

/**
 * Hands the user agent's answer to a PIN selection to the PIN view model's callback: the status
 * and the profile now current (the agent's, when the answer carries none).
 */
class SelectProfileResultCallback(
    private val callback: (Status, UserProfile?) -> Unit,
    private val agent: UserAgent
) : UserAgentCallback {
    override fun onProfileSelectionResult(status: Status, profile: UserProfile?, message: String?) {
        callback(status, profile ?: agent.currentProfile)
    }
}
