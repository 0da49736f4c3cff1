/*
 * Builds the UnionType NGPProgress_DeleteSlotOutcome from four member types; the first comes from
 * calling DeleteSlotSuccessType.type() and the other three from type properties.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.UnionType

object LoggerState {
    val deleteSlotOutcomeType: UnionType = UnionType(
        "NGPProgress_DeleteSlotOutcome",
        DeleteSlotSuccessType.type(),
        NGPProgress_SlotNotFoundError.type,
        NGPProgress_SlotConflictError.type,
        NGPProgress_ValidationError.type
    )

    object Holder {
        val type: UnionType get() = deleteSlotOutcomeType
    }
}
