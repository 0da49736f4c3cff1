/*
 * Builds the UnionType UPIHandleAvailabilityOutcome from three member types read from other
 * objects when CLContext is first initialized; Holder.type returns that stored union.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.UnionType

object CLContext {
    val upiHandleAvailabilityOutcomeType: UnionType = UnionType(
        "UPIHandleAvailabilityOutcome",
        DeepLinkSharedContext.Holder.type,
        NetworkConnection.type,
        Esn.Holder.type
    )

    object Holder {
        val type: UnionType get() = upiHandleAvailabilityOutcomeType
    }
}
