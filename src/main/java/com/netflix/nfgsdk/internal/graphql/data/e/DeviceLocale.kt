/*
 * Builds the UnionType UPIHandleConfigurationOutcome from two members: the UPIHandleConfiguration
 * type from DeepLinkInput and Request.type.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.UnionType

object DeviceLocale {
    val handleConfigurationOutcomeType: UnionType = UnionType(
        "UPIHandleConfigurationOutcome",
        DeepLinkInput.Holder.type,
        Request.type
    )

    object Holder {
        val type: UnionType get() = handleConfigurationOutcomeType
    }
}
