/*
 * Turns the user agent's current profile into a NetflixProfile carrying its ids, access token and
 * a locale parsed from the app language, then builds a new NetflixSdkState from it and the
 * previous state's currentProfile. With no current profile, null goes in place of the new profile.
 * The nested OfflineAuthCheck answers auth for offline use. A signed-in user with a ready game
 * session gets an OK callback; any other case goes to the SDK UI instead.
 */
package com.netflix.nfgsdk.internal

import android.content.Context
import com.netflix.android.api.netflixsdk.Locale
import com.netflix.android.api.netflixsdk.NetflixProfile
import com.netflix.android.api.netflixsdk.NetflixSdkState
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.user.UserAgent

/**
 * Builds a [NetflixSdkState] from the current user profile.
 */
internal object ProfileBuilder {
    /**
     * The passed-in state is not changed; it only supplies its currentProfile to the returned
     * object.
     */
    fun buildProfile(userAgent: UserAgent, sdkState: NetflixSdkState): NetflixSdkState {
        val activeUserProfile = userAgent.currentProfile
        val netflixProfile = activeUserProfile?.let {
            val netflixProfile = NetflixProfile()
            netflixProfile.gamerProfileId = it.gamerProfileId
            netflixProfile.loggingId = it.loggingId
            netflixProfile.netflixAccessToken = it.gamerAccessToken
            val preferredUserLanguage = userAgent.currentAppLanguage
            val locale = Locale()

            preferredUserLanguage?.let {
                // Splitting on "-" fills as many fields as there are parts: "en" sets only
                // language, "en-US" adds country US, and three parts add a variant; four or more
                // parts leave every locale field unset.
                val values = preferredUserLanguage.split("-")
                if (values.size == 1) {
                    locale.language = values[0]
                } else if (values.size == 2) {
                    locale.language = values[0]
                    locale.country = values[1]
                } else if (values.size == 3) {
                    locale.language = values[0]
                    locale.country = values[1]
                    locale.variant = values[2]
                }
            }

            // Chinese languages get a Traditional or Simplified script suffix depending on the region.
            if (locale.language?.equals("zh", ignoreCase =  true) == true || locale.language?.equals("yue", ignoreCase =  true) == true) {
                // Example: "zh-TW" becomes language "zh-Hant" and "zh-CN" becomes "zh-Hans"; a
                // bare "zh" has a null country, which is not in the set, so it also gets "-Hans".
                if (locale.country?.uppercase() in setOf("AU", "BN", "HK", "ID", "MO", "TW", "US", "VN")) {
                    locale.language = locale.language + "-Hant"
                } else {
                    locale.language = locale.language + "-Hans"
                }
            }

            // The profile gets a Locale even when the app language is null, just with none of its
            // fields set by this code.
            netflixProfile.locale = locale

            netflixProfile
        }

        val updatedSdkState = NetflixSdkState(netflixProfile, sdkState.currentProfile)
        return updatedSdkState
    }

    /**
     * Checks user auth for offline only.
     */
    class OfflineAuthCheck(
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
        /**
         * Only the signed-in, session-ready path calls the callback; the other two branches report
         * through sdkUi and never invoke it.
         */
        override fun checkAuth(callback: AuthCallback) {
            if (com.netflix.mediaclient.NetworkError.isEnabled()) userAgent.userState
            if (userAgent.userState == UserAgent.UserState.SignedIn) {
                if (gameSession.isReady) {
                    callback.onCheckUserAuth(StatusCode.OK, "OfflineAlreadyLoggedIn")
                } else {
                    gameAppContext
                            .sdkUi.onOfflineTokenExpired(com.netflix.mediaclient.android.app.NetworkError.alertSender)
                }
            } else {
                gameAppContext.sdkUi.onSdkInitFailed(com.netflix.mediaclient.android.app.NetworkError.JSONException)
            }
        }
    }
}
