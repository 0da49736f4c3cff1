/*
 * Declares the Apollo UnionType NGPProgress_FetchSlotOutcome, whose three members are given by the
 * descriptors of NGPProgress_Slot, NGPProgress_SlotNotFoundError and NGPProgress_ValidationError.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.UnionType

public class NGPProgress_FetchSlotOutcome {
  public companion object {
    public val type: UnionType = UnionType(name = "NGPProgress_FetchSlotOutcome", NGPProgress_Slot.type,
        NGPProgress_SlotNotFoundError.type,
        NGPProgress_ValidationError.type)
  }
}
