package com.netflix.mediaclient.ui.api

import com.netflix.mediaclient.android.app.Status

/**
 * The SDK's screens as the services open them (PlatformClientContext.getSdkUi()).
 */
interface SdkUiApi {
    fun showLoginPasswordUi()

    fun showProfileGate(reason: ProfileGateReason)

    fun launchErrorActivityForStatus(status: Status)

    fun hideNetflixMenu()

    fun onSdkInitFailed(status: Status)

    fun onOfflineTokenExpired(status: Status)

    fun onAppUpdateRequired()
}
