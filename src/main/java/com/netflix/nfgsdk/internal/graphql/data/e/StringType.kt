/*
 * Binds the GraphQL scalar named String to kotlin.String through an Apollo CustomScalarType.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.CustomScalarType

public class StringType {
  public companion object {
    public val type: CustomScalarType = CustomScalarType(name = "String", className = "kotlin.String")
  }
}
