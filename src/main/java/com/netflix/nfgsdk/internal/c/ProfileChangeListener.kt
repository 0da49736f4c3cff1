/*
 * Listens for user status changes and, when a profile change succeeds, has the
 * PushMessagingHandler look up and register its push token again; login and logout are ignored.
 */
package com.netflix.nfgsdk.internal.c

import com.netflix.mediaclient.NetworkError
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserStatusListener

class ProfileChangeListener(private val handler: PushMessagingHandler) : UserStatusListener {
    override fun onLogin() {}

    override fun onLogout(logoutReason: UserAgent.LogoutReason) {}

    override fun onProfileChange(success: Boolean) {
        if (success) {
            NetworkError.debug(handler.tag, "UserStatusListener onProfileChange")
            handler.fetchPushToken()
        }
    }
}
