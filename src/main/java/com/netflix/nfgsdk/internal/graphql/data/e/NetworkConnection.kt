/*
 * Declares the object type UPIHandleUnavailable, implementing the ErrorOutcome interface held in
 * ServerError.type.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

class NetworkConnection {
  companion object {
    val type: ObjectType = ObjectType(
      name = "UPIHandleUnavailable",
      implements = listOf(ServerError.type),
    )
  }
}
