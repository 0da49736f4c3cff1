/*
 * Holds one ObjectType for UPIHandleAvailable, which CLContext lists as the first member of its
 * union.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

object DeepLinkSharedContext {
    val handleAvailableType: ObjectType = ObjectType(
        name = "UPIHandleAvailable"
    )

    object Holder {
        val type: ObjectType get() = handleAvailableType
    }
}
