/*
 * Declares the GraphQL root object type Query, with no implemented interfaces.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

class Tracked {
  companion object {
    val type: ObjectType = ObjectType(
      name = "Query",
    )
  }
}
