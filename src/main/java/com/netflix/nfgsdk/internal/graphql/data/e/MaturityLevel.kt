/*
 * Declares the GraphQL union UPIConfigurationOutcome over UPIConfiguration.objectType() and
 * ParseError.type, the FeatureUnavailable object.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.UnionType

class MaturityLevel {
  companion object {
    val type: UnionType = UnionType(
      "UPIConfigurationOutcome",
      UPIConfiguration.objectType(), ParseError.type,
    )
  }
}
