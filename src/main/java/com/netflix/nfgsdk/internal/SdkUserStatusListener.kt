/*
 * Forwards user-agent events to the SDK: logout hides the menu and then refreshes the user state,
 * unless it is an MSL logout while sdk.platform().JSONException().valueOf().valueOf() is false; a
 * profile change refreshes it only for the first loaded profile, and login does nothing.
 */
package com.netflix.nfgsdk.internal

import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserStatusListener
import com.netflix.mediaclient.NetworkError as Log

/**
 * [UserStatusListener] for NFG SDK.
 */
internal class SdkUserStatusListener(private val sdk: com.netflix.nfgsdk.internal.NoConnectionError) : UserStatusListener {

    override fun onLogin() {
    }

    override fun onLogout(reason: UserAgent.LogoutReason) {
        // close the menu if any
        try {
            // A failure to hide the menu is logged and does not stop the state update below.
            sdk.appContext().sdkUi.hideNetflixMenu()
        } catch (e: Throwable) {
            Log.error(NoConnectionError.TAG, e, "Failed hideNetflixMenu!")
        }
        if (reason == UserAgent.LogoutReason.MSL && !sdk.platform().JSONException().valueOf().valueOf()) {
            if (Log.isEnabled()) {
                Log.info(NoConnectionError.TAG, "onLogout not sending logoutReason=%s", reason)
            }
            return
        }
        sdk.updateUserState("OnLogout $reason")
    }

    override fun onProfileChange(isFirstProfileLoaded: Boolean) {
        if (isFirstProfileLoaded) {
            sdk.updateUserState("onProfileChange")
        }
    }
}
