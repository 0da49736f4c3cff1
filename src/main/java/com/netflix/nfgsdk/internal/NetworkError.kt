/*
 * Base for an auth check: subclasses get the app context, platform, user agent and game session,
 * and report a StatusCode plus a log reason through AuthCallback.
 */
package com.netflix.nfgsdk.internal

import android.content.Context
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.g.GameAccessSource as GameSession

/**
 * Base of the user auth checks run by the SDK.
 */
abstract class NetworkError constructor(
    context: Context, protected val gameAppContext: GameAppContext,
    protected val netflixPlatform: NetflixPlatform, protected val userAgent: UserAgent,
    protected val gameSession: GameSession
) {

    /**
     * Declared as a fun interface, so a lambda can be passed.
     */
    fun interface AuthCallback {
        fun onCheckUserAuth(result: StatusCode, logReason: String)
    }

    abstract fun checkAuth(callback: AuthCallback)
}
