/*
 * Connects the wait for the user agent to a profile-selection request. Once the agent is ready,
 * the guid and PIN go to `agent.selectProfile` along with a `SelectProfileResultCallback` that
 * wraps the caller's callback and the agent. If the agent can't be obtained, a log line is written
 * and the callback receives `NGP_PLATFORM_NOT_CREATED` with no profile.
 */
package com.netflix.mediaclient.ui.profiles_gate.pin

import com.netflix.mediaclient.NetworkError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

class ProfilePinRepositorySelectProfileListener(private val profileGuid: String, private val pin: String, private val callback: (Status, UserProfile?) -> Unit): AgentReadyListener<UserAgent> {
  override fun onReady(agent: UserAgent) {
    agent.selectProfile(
        profileGuid,
        pin,
        SelectProfileResultCallback(
            callback,
            agent
        )
    )
  }

  override fun onFailed() {
    NetworkError.error(
        "ProfilePinRepository",
        "selectProfile NetflixPlatformProvider registerAgentReadyListener failed"
    )
    // Fully qualified because the imported `NetworkError` is a different class, used above only
    // for logging.
    callback(
        com.netflix.mediaclient.android.app.NetworkError.NGP_PLATFORM_NOT_CREATED,
        null
    )
  }
}
