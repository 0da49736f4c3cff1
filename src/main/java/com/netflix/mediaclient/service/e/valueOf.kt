/*
 * Loads the SDK configuration in the background when the agent initializes, and exposes its
 * Android flags through the interface getters. onInit builds session parameters from device and
 * build properties and hands them to a SessionConfigLoader on an IO coroutine. It then passes the
 * loaded config to networkError and to handleConfig, which sets the locale whitelist.
 * Initialization is reported complete right after the coroutine is launched, so completion does
 * not wait for the load to finish or succeed.
 */
package com.netflix.mediaclient.service.e

import android.os.Build
import android.util.ArraySet
import com.apollographql.apollo3.api.Optional
import com.netflix.mediaclient.service.BaseAgent
import com.netflix.mediaclient.service.deviceauth.DeviceAuthAgent
import com.netflix.mediaclient.util.reinitForVppa
import com.netflix.nfgsdk.internal.PlatformClientContext
import com.netflix.nfgsdk.internal.graphql.data.canSendEvent
import com.netflix.nfgsdk.internal.graphql.data.e.getSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class valueOf(clientContext: PlatformClientContext, dependencies: Array<String>)
    : BaseAgent(clientContext, dependencies), com.netflix.mediaclient.service.e.JSONException {

    private val networkError by lazy { NetworkError(appContext) }

    companion object {
        private const val TAG = "nf_config_agent"
    }

    /**
     * A null config leaves the locale whitelist untouched. Any non-null config replaces it, adding
     * "fil" only when isFilipinoSupportDisabled is true, so a false or null flag sets an empty
     * whitelist.
     */
    private fun handleConfig(config: canSendEvent.NgpSdkConfig?) {
        if (config == null) return

        val whitelistedPlugins = ArraySet<String>()
        if (config.isFilipinoSupportDisabled == true) {
            whitelistedPlugins.add("fil")
        }
        com.netflix.mediaclient.d.LocaleManager.getInstance(appContext)
            .setWhitelistedLanguages(whitelistedPlugins)
    }

    override fun onInit() {
        // The launched scope is not kept, so nothing here can cancel the load. Any Exception
        // thrown while loading or applying the config is caught and passed with a message to
        // NetworkError_3.JSONException.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                com.netflix.mediaclient.NetworkError.debug(TAG, "Starting to fetch SDK Config")
                val sdkConfig = com.netflix.nfgsdk.internal.e.SessionConfigLoader(buildSessionParams().androidParams(), this@valueOf.valueOf())
                    .load()

                networkError.NetworkError(sdkConfig)
                handleConfig(sdkConfig)
            } catch (e: Exception) {
                NetworkError.NetworkError_3.JSONException("Failed to fetch SDK Config", e)
            }
        }
        onInitComplete(com.netflix.mediaclient.android.app.NetworkError.AuthFailureError)
    }

    /**
     * Each value is wrapped with Optional.presentIfNotNull, so a null, such as a missing
     * DeviceAuthAgent or ESN, becomes an absent field rather than a null one. If any read throws,
     * the whole input falls back to getSession() with its defaults.
     */
    private fun buildSessionParams(): getSession {
        return try {
            getSession(
                flavor = Optional.presentIfNotNull(reinitForVppa.Request(appContext).toInt()),
                deviceManufacturer = Optional.presentIfNotNull(Build.MANUFACTURER.trim()),
                deviceModel = Optional.presentIfNotNull(Build.MODEL.trim()),
                platformOsSdkVersion = Optional.presentIfNotNull(Build.VERSION.SDK_INT),
                platformOsBoardPlatform = Optional.presentIfNotNull(com.netflix.mediaclient.util.NetworkError.JSONException("ro.board.platform", "")),
                platformBoardHardware = Optional.presentIfNotNull(com.netflix.mediaclient.util.NetworkError.JSONException("ro.hardware", "")),
                platformDevEsn = Optional.presentIfNotNull(agentManager.AuthFailureError(DeviceAuthAgent::class.java)?.Request()?.fullEsn),
                activeEsn = Optional.presentIfNotNull(com.netflix.mediaclient.service.deviceauth.esn.valueOf.AuthFailureError())
            )
        } catch (e: Exception) {
            NetworkError.NetworkError_3.JSONException("failed to build config input params", e)
            getSession()
        }
    }

    /**
     * These getters fall back to false, or to an empty list with null package names dropped,
     * whenever androidSdkConfig or the field is null.
     */
    override fun Request(): Boolean = networkError.valueOf().androidSdkConfig
        ?.isDeviceIdTokenDisabled ?: false

    override fun ServerError(): Boolean = networkError.valueOf().androidSdkConfig
        ?.isSsoDisabled ?: false

    override fun ParseError(): Boolean = networkError.valueOf().androidSdkConfig
        ?.isSharedLogoutDisabled ?: false

    override fun send(): Collection<String> = networkError.valueOf().androidSdkConfig
        ?.ssoRevokedAppPackages?.filterNotNull() ?: emptyList<String>()

    override fun values() = "SDK config"
}
