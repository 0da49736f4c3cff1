/*
 * Offers two ways of waiting for the user agent. getProfilesList registers a listener and answers
 * through a callback. The handle requests suspend in userAgent until the provider reports, so a
 * request is built and run only when an agent came back.
 */
package com.netflix.mediaclient.ui.identity

import com.netflix.mediaclient.android.app.NetworkError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.nfgsdk.internal.playeridentity.network.CheckHandleAvailabilityRequest
import com.netflix.nfgsdk.internal.playeridentity.network.SetHandleRequest
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The handle screen's access to the user agent: the current profile, and the handle check and
 * change requests. Without the platform or its user agent the profile answer is
 * NGP_PLATFORM_NOT_CREATED and the requests give null.
 */
class IdentityRepository {

    fun getProfilesList(onResponse: (Status?, List<*>?, UserProfile?) -> Unit) {
        NetflixPlatformProvider.registerAgentReadyListener(UserAgent::class.java,
            object : AgentReadyListener<UserAgent> {
                override fun onReady(agent: UserAgent?) {
                    // A null agent takes the failure path, so it is logged and answered as
                    // NGP_PLATFORM_NOT_CREATED as well.
                    if (agent == null) {
                        onFailed()
                        return
                    }
                    // The profile list may be null here when the agent has none; unlike
                    // AuthRepository, it is not replaced by an empty list.
                    onResponse(NetworkError.AuthFailureError, agent.allProfiles?.toList(), agent.currentProfile)
                }

                override fun onFailed() {
                    com.netflix.mediaclient.NetworkError.error(TAG, "getProfilesList registerAgentReadyListener failed")
                    onResponse(NetworkError.NGP_PLATFORM_NOT_CREATED, null, null)
                }
            })
    }

    /**
     * A null result means no agent was obtained; otherwise the request's own Result is returned.
     */
    internal suspend fun checkHandleAvailability(handle: String): CheckHandleAvailabilityRequest.Result? =
        userAgent()?.let { CheckHandleAvailabilityRequest(it, handle).checkAvailability() }

    internal suspend fun setHandle(handle: String): SetHandleRequest.Result? =
        userAgent()?.let { SetHandleRequest(it, handle).setHandle() }

    private suspend fun userAgent(): UserAgent? = suspendCancellableCoroutine { continuation ->
        NetflixPlatformProvider.registerAgentReadyListener(UserAgent::class.java,
            object : AgentReadyListener<UserAgent> {
                override fun onReady(agent: UserAgent?) {
                    // The isActive check skips resuming a coroutine that was cancelled or already
                    // resumed, since resuming a continuation twice throws.
                    if (continuation.isActive) continuation.resume(agent)
                }

                override fun onFailed() {
                    if (continuation.isActive) continuation.resume(null)
                }
            })
    }

    companion object {
        const val TAG = "IdentityRepository"
    }
}
