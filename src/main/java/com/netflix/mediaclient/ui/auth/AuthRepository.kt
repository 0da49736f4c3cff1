/*
 * Gives the sign-in flow asynchronous access to the user agent; all five callback-taking calls
 * route through withUserAgent. That helper registers a listener with NetflixPlatformProvider and
 * either runs the agent call or runs the caller's failure lambda. login, refreshProfiles and
 * selectProfile each wrap a UserAgentCallback that overrides only the method its operation replies
 * through. getProfilesList and fetchLoginConfig report success as NetworkError.AuthFailureError.
 * isLoggedIn is the only member that reads the agent directly instead of registering a listener.
 */
package com.netflix.mediaclient.ui.auth

import com.netflix.mediaclient.android.app.NetworkError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.LoginParams
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserAgentCallback
import com.netflix.mediaclient.service.webclient.model.leafs.game.login.NgpLoginConfigurationResponse
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

/**
 * The sign-in flow's access to the user agent. Each call waits for the agent to be ready and
 * answers through the caller's lambda on the agent's handler (the main thread); when the platform
 * or the agent is missing, it answers NGP_PLATFORM_NOT_CREATED.
 */
class AuthRepository {

    companion object {
        const val TAG = "AuthRepository"
    }

    /** False while the platform or its user agent is not there. */
    fun isLoggedIn(): Boolean =
        NetflixPlatformProvider.netflixPlatform?.JSONException()?.AuthFailureError(UserAgent::class.java)?.isUserLoggedIn == true

    fun login(loginParams: LoginParams, onResponse: (Status?) -> Unit) {
        // The first lambda is the fallback withUserAgent runs when no agent comes. The login
        // status itself arrives later, through onLoginComplete.
        withUserAgent({ onResponse(NetworkError.NGP_PLATFORM_NOT_CREATED) }) { agent ->
            agent.loginUser(loginParams, object : UserAgentCallback {
                override fun onLoginComplete(status: Status) {
                    onResponse(status)
                }
            })
        }
    }

    fun getProfilesList(onResponse: (Status?, List<UserProfile>) -> Unit) {
        // toList gives the caller its own list rather than the agent's. A null list from the agent
        // becomes empty, still paired with AuthFailureError.
        withUserAgent({ onResponse(NetworkError.NGP_PLATFORM_NOT_CREATED, emptyList()) }) { agent ->
            onResponse(NetworkError.AuthFailureError, agent.allProfiles?.toList() ?: emptyList())
        }
    }

    fun refreshProfiles(onResponse: (Status) -> Unit) {
        withUserAgent({ onResponse(NetworkError.NGP_PLATFORM_NOT_CREATED) }) { agent ->
            agent.refreshProfiles(object : UserAgentCallback {
                override fun onProfilesRefreshed(status: Status) {
                    onResponse(status)
                }
            })
        }
    }

    fun selectProfile(profileGuid: String, pin: String, onResponse: (Status?, UserProfile?) -> Unit) {
        withUserAgent({ onResponse(NetworkError.NGP_PLATFORM_NOT_CREATED, null) }) { agent ->
            agent.selectProfile(profileGuid, pin, object : UserAgentCallback {
                // The message argument is dropped. Only the status and the profile, which may be
                // null, reach the caller.
                override fun onProfileSelectionResult(status: Status, profile: UserProfile?, message: String?) {
                    onResponse(status, profile)
                }
            })
        }
    }

    fun fetchLoginConfig(onResponse: (Status, NgpLoginConfigurationResponse?) -> Unit) {
        withUserAgent({ onResponse(NetworkError.NGP_PLATFORM_NOT_CREATED, null) }) { agent ->
            agent.getNgpLoginConfiguration(object : UserAgent.NgpLoginConfigCallback {
                override fun onLoginConfigSuccess(response: NgpLoginConfigurationResponse) {
                    // Success pairs AuthFailureError with the response, and failure pairs the
                    // agent's status with null. A caller can therefore branch on the response
                    // being null.
                    onResponse(NetworkError.AuthFailureError, response)
                }

                override fun onLoginConfigFail(status: Status) {
                    onResponse(status, null)
                }
            })
        }
    }

    /**
     * Both listener outcomes end in one of the two lambdas. onReady gets only a non-null agent.
     * onFailed runs both when the provider fails and when it reports ready with a null agent.
     */
    private fun withUserAgent(onFailed: () -> Unit, onReady: (UserAgent) -> Unit) {
        NetflixPlatformProvider.registerAgentReadyListener(UserAgent::class.java,
            object : AgentReadyListener<UserAgent> {
                override fun onReady(agent: UserAgent?) {
                    if (agent != null) onReady.invoke(agent) else onFailed.invoke()
                }

                override fun onFailed() {
                    // Only the provider's failure is logged; a null agent reaches onFailed without
                    // a log line.
                    com.netflix.mediaclient.NetworkError.error(TAG, "registerAgentReadyListener failed")
                    onFailed.invoke()
                }
            })
    }
}
