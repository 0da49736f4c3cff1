/*
 * Declares the GraphQL object type FeatureUnavailable, which implements no interfaces.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

class ParseError {
  companion object {
    val type: ObjectType = ObjectType(
      name = "FeatureUnavailable",
    )
  }
}
