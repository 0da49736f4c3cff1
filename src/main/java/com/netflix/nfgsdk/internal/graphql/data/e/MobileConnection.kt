package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

/**
 * Object type UPIHandleModerationError, declared as implementing ErrorOutcome and the interface in
 * Device.Holder.type.
 */
class MobileConnection {
  companion object {
    val type: ObjectType = ObjectType(
      name = "UPIHandleModerationError",
      implements = listOf(ServerError.type, Device.Holder.type),
    )
  }
}
