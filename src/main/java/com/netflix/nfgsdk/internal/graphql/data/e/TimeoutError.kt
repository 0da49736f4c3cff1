/*
 * Declares the built-in scalar Boolean as a CustomScalarType whose Kotlin class is kotlin.Boolean.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.CustomScalarType

class TimeoutError {
  companion object {
    val type: CustomScalarType = CustomScalarType(
      name = "Boolean",
      className = "kotlin.Boolean",
    )
  }
}
