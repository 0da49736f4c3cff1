/*
 * Describes the GraphQL custom scalar Long, recorded with Kotlin class name kotlin.Any; type()
 * returns one shared descriptor.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.CustomScalarType

public class LongType {
  public companion object {
    private val scalarType: CustomScalarType = CustomScalarType(
        name = "Long",
        className = "kotlin.Any"
    )

    public fun type(): CustomScalarType = scalarType
  }
}
