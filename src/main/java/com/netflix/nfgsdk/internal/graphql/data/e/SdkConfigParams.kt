package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.Optional

/**
 * SDK config params holding the optional [androidParams].
 */
data class SdkConfigParams(
    val androidParams: Optional<AndroidSdkConfigParams?> = Optional.Absent,
) {
    // Reported under the schema's input type name
    override fun toString(): String = "NGPSdkConfigParams(androidParams=$androidParams)"
}
