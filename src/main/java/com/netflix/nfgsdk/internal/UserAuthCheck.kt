/*
 * Answers a game's user-auth check according to the user agent's sign-in state. A user who is not
 * signed in is sent into the SSO flow. For a signed-in user, or one who must pick a profile, a
 * timed-out game session triggers a logout request; otherwise a shared logout check runs. When no
 * shared logout is needed, a signed-in user is registered with the game session, whose
 * AuthCallback relays a status to the caller, and profile selection shows the profile gate.
 */
package com.netflix.nfgsdk.internal

import android.content.Context
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.webclient.model.leafs.game.GamingAccessResponse
import com.netflix.mediaclient.ui.api.ProfileGateReason
import com.netflix.nfgsdk.internal.g.GameAccessCallback

/**
 * Checks the [UserAgent] user state and reports the auth result to the game.
 */
internal class UserAuthCheck(
        context: Context,
        gameAppContext: GameAppContext,
        netflixPlatform: NetflixPlatform,
        userAgent: UserAgent,
        gameSession: com.netflix.nfgsdk.internal.g.GameAccessSource
) : NetworkError(
        context,
        gameAppContext,
        netflixPlatform,
        userAgent,
        gameSession
) {
    override fun checkAuth(callback: NetworkError.AuthCallback) {
        if (com.netflix.mediaclient.NetworkError.isEnabled()) userAgent.userState
        // Any other user state reaches the empty else branch, and the caller's callback is never
        // invoked.
        when (userAgent.userState) {
            UserAgent.UserState.NotSignedIn -> {
                netflixPlatform.JSONException().AuthFailureError(UserAgent::class.java)
                        .startSsoFlow()
            }

            UserAgent.UserState.SignedIn -> {
                // A timed-out session ends the check with an access logout request, before the
                // shared logout check and without calling the callback.
                if (gameSession.isTimedOut) {
                    userAgent.requestNgpAccessLogout(
                            UserAgent.LogoutReason.NgpAccessDeniedLogoutSuggested, null
                    )
                    return
                }
                // The lambda passes the shared-logout result on with the fixed reason
                // "onlineSignedIn".
                userAgent.performSharedLogoutCheck { isLoggedIn ->
                    checkAuthResult(
                            callback, "onlineSignedIn",
                            isLoggedIn
                    )
                }
            }
            UserAgent.UserState.SignedInForceSelectProfile -> {
                if (gameSession.isTimedOut) {
                    userAgent.requestNgpAccessLogout(
                            UserAgent.LogoutReason.NgpAccessDeniedLogoutSuggested, null
                    )
                    return
                }
                userAgent.performSharedLogoutCheck { isLoggedIn -> checkProfileGate(isLoggedIn) }
            }
            else -> {}
        }
    }

    /**
     * Requests a shared logout if one is needed, otherwise checks gaming access.
     */
    private fun checkAuthResult(
            callback: NetworkError.AuthCallback,
            reason: String,
            isLoggedIn: Boolean
    ) {
        // A true result means a shared logout is requested, and no game-session listener is added,
        // so the caller's callback is not reached.
        if (isLoggedIn) {
            userAgent.requestSharedLogout()
            return
        }
        // The game session later calls onSuccess or onError on this wrapper, which forwards a
        // status code and the reason to the caller.
        gameSession.addListener(AuthCallback(callback, reason))
    }

    private fun checkProfileGate(isLoggedIn: Boolean) {
        if (isLoggedIn) {
            userAgent.requestSharedLogout()
            return
        }
        // No shared logout needed: ask the user to pick a profile.
        netflixPlatform.JSONException().AuthFailureError(UserAgent::class.java)
                .NetworkError().sdkUi.showProfileGate(
                        ProfileGateReason.currentProfileIncomplete
                )
    }

    /**
     * Adapts a GameAccessCallback to the caller's AuthCallback, attaching the same reason string
     * to every result.
     */
    class AuthCallback(private val callback: NetworkError.AuthCallback, private val reason: String) :
            GameAccessCallback {
        override fun onSuccess(response: GamingAccessResponse?) {
            // The first non-null code from the two response chains is used; a null response, or
            // two null chains, falls back to OK.
            val statusCode: StatusCode =
                    response?.JSONException()?.NetworkError()?.JSONException() ?: response?.NetworkError()
                            ?.NetworkError()?.JSONException() ?: StatusCode.OK
            callback.onCheckUserAuth(statusCode, reason)
        }

        override fun onError(status: Status) {
            com.netflix.mediaclient.NetworkError.debug(
                    "nf_nfgSdkAuth",
                    "checkUserAuth: error sending sdkReady"
            )
            // Errors are logged under the "nf_nfgSdkAuth" tag and forwarded with the status's own
            // code and the same reason.
            val errorCode = status.JSONException()
            callback.onCheckUserAuth(errorCode, reason)
        }
    }
}
