package com.netflix.mediaclient.ui.api

import android.app.Activity
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.UserAgent

/**
 * The SDK's screens as the services open them (PlatformClientContext.getSdkUi()).
 */
interface SdkUiApi {
    fun showLoginPasswordUi()

    fun showProfileGate(reason: ProfileGateReason)

    fun launchErrorActivityForStatus(status: Status)

    /** Shows the menu button over the game activity; alignment is GamesMenuPopupWindow's position code. */
    fun createMenuView(userAgent: UserAgent?, activity: Activity, alignment: Int)

    fun hideNetflixMenu()

    fun onSdkInitFailed(status: Status)

    fun onOfflineTokenExpired(status: Status)

    fun onAppUpdateRequired()
}
