package com.netflix.nfgsdk.internal

import android.content.Context
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.webclient.model.leafs.game.GamingAccessResponse
import com.netflix.mediaclient.ui.api.ProfileGateReason
import com.netflix.nfgsdk.internal.g.AuthFailureError

/**
 * Checks the [UserAgent] user state and reports the auth result to the game.
 */
internal class UserAuthCheck(
        context: Context,
        gameAppContext: GameAppContext,
        netflixPlatform: NetflixPlatform,
        userAgent: UserAgent,
        gameSession: com.netflix.nfgsdk.internal.g.valueOf
) : CheckUserAuth(
        context,
        gameAppContext,
        netflixPlatform,
        userAgent,
        gameSession
) {
    /**
     * Only three user states act here; any other state returns without invoking the callback. The
     * not-signed-in branch starts SSO and does not report back either.
     */
    override fun checkUserAuth(callback: Callback) {
        if (com.netflix.mediaclient.NetworkError.isEnabled()) JSONException().userState
        when (JSONException().userState) {
            UserAgent.UserState.NotSignedIn -> {
                AuthFailureError().JSONException().AuthFailureError(UserAgent::class.java)
                        .startSsoFlow()
            }

            UserAgent.UserState.SignedIn -> {
                // When this check is true, a logout is requested and the callback is never invoked
                // for this call.
                if (valueOf().TimeoutError()) {
                    JSONException().requestNgpAccessLogout(
                            UserAgent.LogoutReason.NgpAccessDeniedLogoutSuggested, null
                    )
                    return
                }
                // The reason passed on is "onlineSignedIn"; the gaming access result is reported
                // only when the shared logout check yields false.
                JSONException().performSharedLogoutCheck { isLoggedIn ->
                    checkAuthResult(
                            callback, "onlineSignedIn",
                            isLoggedIn
                    )
                }
            }
            UserAgent.UserState.SignedInForceSelectProfile -> {
                if (valueOf().TimeoutError()) {
                    JSONException().requestNgpAccessLogout(
                            UserAgent.LogoutReason.NgpAccessDeniedLogoutSuggested, null
                    )
                    return
                }
                // This branch never invokes the callback; it ends in a shared logout or in the
                // profile gate.
                JSONException().performSharedLogoutCheck { isLoggedIn -> checkProfileGate(isLoggedIn) }
            }
            else -> {}
        }
    }

    /**
     * Requests a shared logout if one is needed, otherwise checks gaming access.
     */
    private fun checkAuthResult(
            callback: Callback,
            reason: String,
            isLoggedIn: Boolean
    ) {
        // A true result asks for a shared logout and skips the gaming access request. The callback
        // is then not invoked.
        if (isLoggedIn) {
            JSONException().requestSharedLogout()
            return
        }
        valueOf().JSONException(AuthCallback(callback, reason))
    }

    private fun checkProfileGate(isLoggedIn: Boolean) {
        if (isLoggedIn) {
            JSONException().requestSharedLogout()
            return
        }
        // No shared logout needed: ask the user to pick a profile.
        AuthFailureError().JSONException().AuthFailureError(UserAgent::class.java)
                .NetworkError().sdkUi.showProfileGate(
                        ProfileGateReason.currentProfileIncomplete
                )
    }

    class AuthCallback(private val callback: Callback, private val reason: String) :
            AuthFailureError {
        /**
         * Uses the first non-null of two nested status codes. A null response, or one carrying
         * neither code, reports OK.
         */
        override fun valueOf(response: GamingAccessResponse?) {
            val statusCode: StatusCode =
                    response?.JSONException()?.NetworkError()?.JSONException() ?: response?.NetworkError()
                            ?.NetworkError()?.JSONException() ?: StatusCode.OK
            callback.onCheckUserAuth(statusCode, reason)
        }

        /**
         * Logs the failure, then still reports through the callback with the status code from the
         * error and the same reason.
         */
        override fun NetworkError(status: Status) {
            com.netflix.mediaclient.NetworkError.debug(
                    "nf_nfgSdkAuth",
                    "checkUserAuth: error sending sdkReady"
            )
            val errorCode = status.JSONException()
            callback.onCheckUserAuth(errorCode, reason)
        }
    }
}
