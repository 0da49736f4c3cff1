/*
 * Declares the object type UPIHandleValidationError, implementing both ErrorOutcome and the
 * interface held in Device.Holder.type.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

class TestAllocations {
  companion object {
    val type: ObjectType = ObjectType(
      name = "UPIHandleValidationError",
      implements = listOf(ServerError.type, Device.Holder.type),
    )
  }
}
