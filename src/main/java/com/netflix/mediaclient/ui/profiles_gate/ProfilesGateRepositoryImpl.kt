/*
 * Turns GameUserManager calls into callbacks for the profiles gate. Each method registers a
 * one-time ready listener with NetflixPlatformProvider and does its work in onReady. onFailed logs
 * and reports NGP_PLATFORM_NOT_CREATED with null or empty data. The result always arrives through the
 * caller's lambda, never as a return value.
 */
package com.netflix.mediaclient.ui.profiles_gate

import com.netflix.mediaclient.android.app.NetworkError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

/**
 * Each call waits for the GameUserManager agent to be ready.
 */
class ProfilesGateRepositoryImpl : ProfilesGateRepository {

    companion object {
        const val TAG = "ProfilesGateRepository"
    }

    /**
     * On success, reports AuthFailureError with the agent's profiles as a list; a null result
     * becomes an empty list, so this method never passes null.
     */
    override fun getProfilesList(onResponse: (Status, List<UserProfile>) -> Unit) {
        NetflixPlatformProvider.registerAgentReadyListener(UserAgent::class.java,
            object : AgentReadyListener<UserAgent> {
                override fun onReady(agent: UserAgent) {
                    onResponse(
                        NetworkError.AuthFailureError,
                        agent.allProfiles?.toList() ?: emptyList()
                    )
                }

                override fun onFailed() {
                    com.netflix.mediaclient.NetworkError.error(TAG, "getProfilesList NetflixPlatformProvider registerAgentReadyListener failed")
                    onResponse(NetworkError.NGP_PLATFORM_NOT_CREATED, emptyList())
                }
            })
    }

    override fun selectProfile(
        profileGuid: String?,
        pin: String,
        onResponse: (Status, UserProfile?, String?) -> Unit
    ) {
        NetflixPlatformProvider.registerAgentReadyListener(UserAgent::class.java,
            object : AgentReadyListener<UserAgent> {
                // The outcome comes later from SelectProfileOnReady, which holds both the caller's
                // lambda and the agent.
                override fun onReady(agent: UserAgent) {
                    agent.selectProfile(
                        profileGuid,
                        pin,
                        SelectProfileOnReady(onResponse, agent)
                    )
                }
                override fun onFailed() {
                    com.netflix.mediaclient.NetworkError.error(TAG, "getProfilesList NetflixPlatformProvider registerAgentReadyListener failed")
                    // On failure, both the profile and the string are null.
                    onResponse(NetworkError.NGP_PLATFORM_NOT_CREATED, null, null)
                }
            })
    }

    override fun refreshProfiles(onResponse: (Status) -> Unit) {
        NetflixPlatformProvider.registerAgentReadyListener(UserAgent::class.java,
            object : AgentReadyListener<UserAgent> {
                override fun onReady(agent: UserAgent) {
                    // RefreshProfilesOnReady wraps onResponse, so the status is reported only when
                    // the agent finishes.
                    agent.refreshProfiles(RefreshProfilesOnReady(onResponse))
                }

                override fun onFailed() {
                    com.netflix.mediaclient.NetworkError.error(TAG, "refreshProfiles NetflixPlatformProvider registerAgentReadyListener failed")
                    onResponse(NetworkError.NGP_PLATFORM_NOT_CREATED)
                }
            })
    }

}
