package com.netflix.mediaclient.service.e

import android.content.Context
import com.netflix.nfgsdk.internal.graphql.data.canSendEvent

/**
 * Holds the SDK config the config agent fetched last; until one arrives it holds an empty config,
 * whose every switch is unset.
 */
class NetworkError(context: Context) {
    @Volatile
    private var config = canSendEvent.NgpSdkConfig(null, null)

    fun NetworkError(config: canSendEvent.NgpSdkConfig) {
        this.config = config
    }

    fun valueOf(): canSendEvent.NgpSdkConfig = config

    companion object NetworkError_3 : com.netflix.mediaclient.valueOf("nf_config_agent") {
        fun JSONException(message: String, t: Throwable) {
            com.netflix.mediaclient.NetworkError.error(logTag, message, t)
        }
    }
}
