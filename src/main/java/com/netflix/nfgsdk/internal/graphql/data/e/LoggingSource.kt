/*
 * Declares the GraphQL object type TestAllocation, with no implemented interfaces.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

class LoggingSource {
  companion object {
    val type: ObjectType = ObjectType(
      name = "TestAllocation",
    )
  }
}
