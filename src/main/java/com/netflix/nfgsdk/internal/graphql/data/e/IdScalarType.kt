/*
 * Describes the GraphQL custom scalar ID, recorded with Kotlin class name kotlin.String; type()
 * returns one shared descriptor.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.CustomScalarType

public class IdScalarType {
  public companion object {
    private val scalarType: CustomScalarType = CustomScalarType(
        name = "ID",
        className = "kotlin.String"
    )

    public fun type(): CustomScalarType = scalarType
  }
}
