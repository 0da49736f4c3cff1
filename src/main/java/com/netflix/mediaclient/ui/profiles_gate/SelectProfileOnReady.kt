package com.netflix.mediaclient.ui.profiles_gate

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserAgentCallback
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

/**
 * Hands the user agent's answer to a profile selection to the gate's lambda: the status, the
 * profile now current (the agent's, when the answer carries none) and the server's message.
 */
class SelectProfileOnReady(
    private val onResponse: (Status, UserProfile?, String?) -> Unit,
    private val agent: UserAgent
) : UserAgentCallback {
    override fun onProfileSelectionResult(status: Status, profile: UserProfile?, message: String?) {
        onResponse(status, profile ?: agent.currentProfile, message)
    }
}
