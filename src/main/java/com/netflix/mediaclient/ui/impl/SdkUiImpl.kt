package com.netflix.mediaclient.ui.impl

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.netflix.mediaclient.android.app.NetworkError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.ui.api.ProfileGateReason
import com.netflix.mediaclient.ui.api.SdkUiApi
import com.netflix.mediaclient.ui.auth.SdkAuthActivity
import com.netflix.mediaclient.ui.errors.SdkErrorActivity
import com.netflix.mediaclient.ui.game.GamesMenuPopupWindow
import com.netflix.mediaclient.util.removeIfExclusiveContext.toBundle
import com.netflix.nfgsdk.internal.PlatformClientContext

/**
 * Opens the SDK's screens from the application context (each start is a new task) and keeps the
 * one menu popup, which is shown and hidden on the main thread.
 */
class SdkUiImpl(private val clientContext: PlatformClientContext) : SdkUiApi {
    private val mainHandler = Handler(Looper.getMainLooper())
    private var menuPopup: GamesMenuPopupWindow? = null

    override fun showLoginPasswordUi() {
        SdkAuthActivity.startSdkAuthActivity(clientContext.context)
    }

    override fun showProfileGate(reason: ProfileGateReason) {
        SdkAuthActivity.startSdkAuthActivityForProfileGate(clientContext.context, reason)
    }

    override fun launchErrorActivityForStatus(status: Status) {
        SdkErrorActivity.startSdkErrorActivity(clientContext.context, status.toBundle())
    }

    override fun createMenuView(userAgent: UserAgent?, activity: Activity, alignment: Int) {
        mainHandler.post {
            val popup = menuPopup ?: GamesMenuPopupWindow(activity).also { menuPopup = it }
            popup.show(userAgent, activity, alignment)
        }
    }

    override fun hideNetflixMenu() {
        mainHandler.post { menuPopup?.dismiss() }
    }

    override fun onSdkInitFailed(status: Status) {
        launchErrorActivityForStatus(status)
    }

    override fun onOfflineTokenExpired(status: Status) {
        launchErrorActivityForStatus(status)
    }

    /**
     * The error screen for the app-update status offers the store and checks again on return.
     */
    override fun onAppUpdateRequired() {
        launchErrorActivityForStatus(NetworkError.`Logger$State`)
    }
}
