package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

/**
 * Object type Account, which implements the interface held by InputKind.Holder.type.
 */
class NetworkError {
  companion object {
    val type: ObjectType = ObjectType(
      name = "Account",
      implements = listOf(InputKind.Holder.type),
    )
  }
}
