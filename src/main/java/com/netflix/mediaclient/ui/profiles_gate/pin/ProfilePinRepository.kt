/*
 * Defers a PIN profile selection to the platform. Each call registers a new ready listener for
 * UserAgent that carries the guid, the PIN and the callback. The result reaches the callback only
 * through that listener, never from this method.
 */
package com.netflix.mediaclient.ui.profiles_gate.pin

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

/**
 * Runs the selection once the user agent is ready (ProfilePinRepositorySelectProfileListener).
 */
class ProfilePinRepository : IProfilePinRepository {
    override fun selectProfile(profileGuid: String, pin: String, callback: (Status, UserProfile?) -> Unit) {
        NetflixPlatformProvider.registerAgentReadyListener(
            UserAgent::class.java,
            ProfilePinRepositorySelectProfileListener(profileGuid, pin, callback)
        )
    }
}
