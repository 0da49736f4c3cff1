/*
 * Implements NetflixSdk on top of a NetflixPlatform created during construction, after the error
 * handler receives the context and the manifest logging flag is read. checkUserAuth logs a request
 * event and registers platform init callbacks; on success it stores the user agent and game
 * session, registers one SdkUserStatusListener and starts an auth check whose result, when
 * result.NetworkError() is true, rebuilds userState and passes it to EventManager handlers. Menu,
 * breadcrumb, exception, event, locale and crash-config calls forward to sdkUi, the error handler
 * or Logger. userAgent and gameSession stay null until the first successful init callback.
 */
package com.netflix.nfgsdk.internal

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.netflix.android.api.common.CrashReporterConfig
import com.netflix.android.api.events.NetflixSdkEventHandler
import com.netflix.android.api.netflixsdk.Locale
import com.netflix.android.api.netflixsdk.NetflixSdk
import com.netflix.android.api.netflixsdk.NetflixSdkState
import com.netflix.cl.Logger
import com.netflix.cl.model.context.game.GameTextLocale
import com.netflix.cl.model.event.discrete.game.PlayerStateRequested
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.ui.NetflixActivityStateManager
import com.netflix.mediaclient.util.AuthFailureError
import com.netflix.mediaclient.util.removeContext
import com.netflix.mediaclient.NetworkError as Log
import com.netflix.nfgsdk.internal.g.GameAccessSource as GameSession

/**
 * [NetflixSdk] implementation of the NFG SDK.
 */
class NoConnectionError(private val gameAppContext: GameAppContext) : NetflixSdk {
    /**
     * Created at the end of init; the auth checks, the init callbacks and SdkUserStatusListener
     * through platform() all use this one instance.
     */
    private val netflixPlatform: NetflixPlatform
    @JvmField
    val userStateNotifier: EventManager
    /**
     * Set by the first successful init callback; checkAuth dereferences it with !! and
     * updateUserState with requireNotNull, so both throw before then. gameSession follows the same
     * rule.
     */
    var userAgent: UserAgent? = null
    private var gameSession: GameSession? = null
    /**
     * Begins as NetflixSdkState(null, null) and is rebuilt each time by
     * ProfileBuilder.buildProfile from the user agent and the previous state.
     */
    var userState: NetflixSdkState
    /**
     * True until the first successful init callback; later callbacks skip the initial profile
     * build and listener registration, so only one SdkUserStatusListener is ever added.
     */
    private var userListenerPending = true

    override fun checkUserAuth(activity: Activity) {
        if (Log.isEnabled()) {
            gameSession?.sessionToken
        }
        Logger.logEvent(PlayerStateRequested(gameSession?.sessionToken))
        NetflixActivityStateManager.onCheckUserAuth(activity)
        netflixPlatform.JSONException().JSONException().values(activity)
        netflixPlatform.AuthFailureError(object : com.netflix.mediaclient.service.NoConnectionError {
            // Stores userAgent and gameSession before anything else, since checkAuth below
            // dereferences both with !!.
            override fun NetworkError(userAgent: UserAgent) {
                if (Log.isEnabled()) {
                    Log.verbose(TAG, "onInitialized")
                }
                this@NoConnectionError.userAgent = userAgent
                gameSession = netflixPlatform.JSONException().AuthFailureError(GameSession::class.java)
                if (userListenerPending) {
                    userListenerPending = false
                    userState = ProfileBuilder.buildProfile(userAgent, userState)
                    userAgent.addListener(SdkUserStatusListener(this@NoConnectionError))
                }
                // A finishing activity skips the auth check and deep-link logging, while the
                // agent, session and listener set above are kept.
                if (com.netflix.mediaclient.service.InitializationAgentResult.isActivityFinishing(activity)) {
                    if (Log.isEnabled()) {
                        Log.debug(TAG, "doAuthCheck:: abort, activity %s destroyed...", activity)
                    }
                    return
                }
                // Every result is logged and removeContext.NetworkError() runs; only when
                // result.NetworkError() is true is userState rebuilt and the handlers notified.
                checkAuth(NetworkError.AuthCallback { result, logReason ->
                    Log.debug(TAG, "onCheckAuthDone %s", logReason)
                    removeContext.NetworkError()
                    if (result.NetworkError()) {
                        updateUserState(logReason)
                    }
                })
                RetryPolicy.logDeepLink(activity.intent)
            }

            // On init failure nothing is stored, so userAgent and gameSession keep their earlier
            // values and sdkUi receives the reason.
            override fun NetworkError(reason: Status) {
                if (Log.isEnabled()) {
                    Log.verbose(TAG, "onInitializationFailed")
                }
                gameAppContext.sdkUi.onSdkInitFailed(reason)
            }
        })
        netflixPlatform.values()
    }

    /**
     * Builds a new check on each call: ProfileBuilder.OfflineAuthCheck when
     * AuthFailureError.JSONException(context) is true, otherwise UserAuthCheck, both with the same
     * arguments.
     */
    fun checkAuth(callback: NetworkError.AuthCallback) {
        val appContext = gameAppContext.context
        return (if (AuthFailureError.JSONException(appContext)) {
            ProfileBuilder.OfflineAuthCheck(appContext, gameAppContext, netflixPlatform, userAgent!!, gameSession!!)
        } else {
            UserAuthCheck(
                appContext,
                gameAppContext,
                netflixPlatform,
                userAgent!!,
                gameSession!!
            )
        }).checkAuth(callback)
    }

    override fun leaveBreadcrumb(breadcrumb: String) {
        com.netflix.mediaclient.service.a.ErrorHandlerHolder.currentOrDefault().NetworkError(breadcrumb)
    }

    override fun logHandledException(exception: Throwable) {
        com.netflix.mediaclient.service.a.ErrorHandlerHolder.currentOrDefault().valueOf(exception)
        com.netflix.mediaclient.service.d.NoConnectionError.AuthFailureError(exception)
    }

    override fun sendCLEvent(eventType: String, eventDetailsJson: String) {
        Logger.logEvent(com.netflix.nfgsdk.internal.d.valueOf(eventType, eventDetailsJson))
    }

    override fun showNetflixAccessButton(activity: Activity) {
        // Reuses showNetflixMenu with a fixed alignment of 2, so showing the button also runs its
        // activity-state call.
        showNetflixMenu(activity, 2)
    }

    override fun hideNetflixAccessButton(activity: Activity) {
        hideNetflixMenu(activity)
    }

    override fun showNetflixMenu(activity: Activity, alignment: Int) {
        // userAgent is passed as is, so it is null if no init callback has succeeded yet.
        NetflixActivityStateManager.onCheckUserAuth(activity)
        gameAppContext.sdkUi.createMenuView(userAgent, activity, alignment)
    }

    override fun hideNetflixMenu(activity: Activity) {
        NetflixActivityStateManager.onCheckUserAuth(activity)
        gameAppContext.sdkUi.hideNetflixMenu()
    }

    override fun setLocale(locale: Locale?) {
        // language, country and variant joined by "_", skipping missing parts
        val preferredLocale = if (locale == null) {
            ""
        } else {
            // For example, language "en", country "US" and a null variant give "en_US"; only nulls
            // are skipped, not empty strings.
            listOfNotNull(locale.language, locale.country, locale.variant).joinToString("_")
        }
        Logger.addContext(GameTextLocale(preferredLocale))
    }

    override fun getCrashReporterConfig(): CrashReporterConfig {
        return com.netflix.mediaclient.service.a.ErrorHandlerHolder.currentOrDefault()
            .values(gameAppContext.context)
    }

    fun addEventHandler(eventHandler: NetflixSdkEventHandler) {
        userStateNotifier.addHandler(eventHandler)
    }

    fun platform(): NetflixPlatform {
        return netflixPlatform
    }

    fun appContext(): GameAppContext {
        return gameAppContext
    }

    internal fun updateUserState(logReason: String) {
        val userAgent = requireNotNull(userAgent) { "You should never call this before userAgent init" }
        userState = ProfileBuilder.buildProfile(userAgent, userState)
        userStateNotifier.onUserStateChange(userState)
    }

    override fun getSdkVersion(): String {
        return "0.9.3+952.78206984"
    }

    init {
        com.netflix.mediaclient.service.a.ErrorHandlerHolder.currentOrDefault().valueOf(gameAppContext.context)

        try {
            // Reads this app's own manifest meta-data; an absent flag counts as false and leaves
            // logging untouched here.
            val info: ApplicationInfo = gameAppContext.context.packageManager.getApplicationInfo(
                gameAppContext.packageName(),
                PackageManager.GET_META_DATA
            )
            // A true meta-data flag and an unreadable own package both lead to the same
            // Log.disable() call.
            if (info.metaData != null && info.metaData.getBoolean("com.netflix.nfgsdk.ngpDisableLogs", false)) {
                Log.disable()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            Log.disable()
        }

        if (Log.isEnabled()) {
            getSdkVersion()
        }

        JSONException.logPreferences(gameAppContext.context)

        com.netflix.mediaclient.service.d.NoConnectionError.AuthFailureError(
            com.netflix.mediaclient.service.d.a.NetworkError(gameAppContext.context)
        )

        netflixPlatform = NetflixPlatformProvider.createNetflixPlatform(gameAppContext)
        userStateNotifier = EventManager(netflixPlatform)
        userState = NetflixSdkState(null, null)
    }

    companion object {
        const val TAG = "nf_nfgSdk"
    }
}
