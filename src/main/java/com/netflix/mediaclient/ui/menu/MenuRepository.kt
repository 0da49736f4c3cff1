/*
 * Gives the menu asynchronous access to the user agent. Each asynchronous call registers a fresh
 * agent-ready listener through withUserAgent. A non-null agent runs the request, while a null
 * agent or a failure gives the call's default answer. The cleared flag is checked both when the
 * agent becomes ready and inside the agent callbacks, so clear() stops answers whether it comes
 * before readiness or while a request is in flight. Version lookups answer synchronously without
 * the agent.
 */
package com.netflix.mediaclient.ui.menu

import android.content.Context
import com.netflix.mediaclient.android.app.NetworkError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserAgentCallback
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.util.ExtLogger
import com.netflix.mediaclient.util.KeySetId

/**
 * The menu's access to the user agent. Each call waits for the agent to be ready; when the
 * platform or the agent is missing it answers NGP_PLATFORM_NOT_CREATED. After clear() no answer
 * is handed on.
 */
class MenuRepository {
    /**
     * Volatile, so a clear() on one thread is seen by listener and agent callbacks running on
     * another.
     */
    @Volatile
    private var cleared = false

    /**
     * Both lists are answered as a new list copy; a null profile list from the agent becomes
     * empty.
     */
    fun getProfilesList(onResponse: (Status, List<UserProfile>, UserProfile?) -> Unit) {
        withUserAgent({ onResponse(NetworkError.NGP_PLATFORM_NOT_CREATED, emptyList(), null) }) { agent ->
            onResponse(NetworkError.AuthFailureError, agent.allProfiles?.toList() ?: emptyList(), agent.currentProfile)
        }
    }

    fun refreshProfiles(onResponse: (Status) -> Unit) {
        withUserAgent({ onResponse(NetworkError.NGP_PLATFORM_NOT_CREATED) }) { agent ->
            agent.refreshProfiles(object : UserAgentCallback {
                override fun onProfilesRefreshed(status: Status) {
                    if (!cleared) onResponse(status)
                }
            })
        }
    }

    /** The ESN the device registration stored, or "" before there is one. */
    fun getEsn(onResponse: (String) -> Unit) {
        // The key being unset also gives "", since a null default falls back to it.
        withUserAgent({ onResponse("") }) { agent ->
            onResponse(ExtLogger.NetworkError(agent.NetworkError().context, ESN_KEY, null) ?: "")
        }
    }

    fun getNgpUserVersion(): String? = NGP_USER_VERSION

    fun getGameAppVersion(context: Context): String? = KeySetId.getVersionName(context)

    /**
     * When the agent's answer carries no profile, the agent's current profile is passed on
     * instead.
     */
    fun selectProfile(profileGuid: String, pin: String, onResponse: (Status, UserProfile?) -> Unit) {
        withUserAgent({ onResponse(NetworkError.NGP_PLATFORM_NOT_CREATED, null) }) { agent ->
            agent.selectProfile(profileGuid, pin, object : UserAgentCallback {
                override fun onProfileSelectionResult(status: Status, profile: UserProfile?, message: String?) {
                    if (!cleared) onResponse(status, profile ?: agent.currentProfile)
                }
            })
        }
    }

    fun logout(onResponse: (Status, String?) -> Unit) {
        withUserAgent({ onResponse(NetworkError.NGP_PLATFORM_NOT_CREATED, null) }) { agent ->
            agent.logoutUser(object : UserAgentCallback {
                override fun onLogoutComplete(status: Status, message: String?) {
                    if (!cleared) onResponse(status, message)
                }
            })
        }
    }

    /**
     * One-way: nothing resets the flag, so a cleared repository stays silent for the rest of its
     * life.
     */
    fun clear() {
        cleared = true
    }

    /**
     * Each call registers its own listener, so concurrent calls wait independently.
     */
    private fun withUserAgent(onFailed: () -> Unit, onReady: (UserAgent) -> Unit) {
        NetflixPlatformProvider.registerAgentReadyListener(UserAgent::class.java,
            object : AgentReadyListener<UserAgent> {
                override fun onReady(agent: UserAgent?) {
                    // Cleared before readiness: neither the request nor the fallback runs.
                    if (cleared) return
                    if (agent != null) onReady(agent) else onFailed()
                }

                override fun onFailed() {
                    // The failure is logged even when the repository is cleared; only the fallback
                    // is suppressed.
                    com.netflix.mediaclient.NetworkError.error(TAG, "registerAgentReadyListener failed")
                    if (!cleared) onFailed()
                }
            })
    }

    companion object {
        const val TAG = "MenuRepository"
        /** Where the device registration keeps the ESN (LoggerBootstrap reads it there too). */
        private const val ESN_KEY = "nf_drm_esn"
        private const val NGP_USER_VERSION = "0.9.3+952.78206984"
    }
}
