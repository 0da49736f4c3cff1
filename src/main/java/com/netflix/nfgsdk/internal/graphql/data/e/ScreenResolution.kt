/*
 * Declares the union UPISetHandleOutcome over four members: UPISetHandleSuccess,
 * UPIHandleModerationError, Esn.Holder.type and UPIHandleValidationError.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.UnionType

class ScreenResolution {
  companion object {
    val type: UnionType = UnionType(
      "UPISetHandleOutcome",
      Severed.type, MobileConnection.type, Esn.Holder.type, TestAllocations.type,
    )
  }
}
