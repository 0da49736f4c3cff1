/*
 * Declares the GraphQL custom scalar DateTime, mapped on the Kotlin side to kotlin.Any.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.CustomScalarType

class NoConnectionError {
  companion object {
    val type: CustomScalarType = CustomScalarType(
      name = "DateTime",
      className = "kotlin.Any",
    )
  }
}
