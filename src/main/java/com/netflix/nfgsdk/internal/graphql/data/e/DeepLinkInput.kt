/*
 * Declares the ObjectType UPIHandleConfiguration as implementing the Node interface held by
 * InputKind; DeviceLocale lists it as a member of its union.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

object DeepLinkInput {
    val handleConfigurationType: ObjectType = ObjectType(
        name = "UPIHandleConfiguration",
        implements = listOf(
            InputKind.Holder.type
        )
    )

    object Holder {
        val type: ObjectType get() = handleConfigurationType
    }
}
