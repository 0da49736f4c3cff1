/*
 * Declares the GraphQL object type Mutation, with no implemented interfaces.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

class addContext {
  companion object {
    val type: ObjectType = ObjectType(
      name = "Mutation",
    )
  }
}
