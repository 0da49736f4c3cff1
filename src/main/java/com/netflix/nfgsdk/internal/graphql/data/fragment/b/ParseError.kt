/*
 * Holds a flat, fixed selection of two fields with no nested objects: a required __typename and a
 * nullable string value, so callers must handle a missing value.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment.b

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull

/**
 * Compiled GraphQL selections for a typed, optional string value.
 */
object ParseError {
  val selections: List<CompiledSelection> = listOf<CompiledSelection>(
    CompiledField.Builder(
      name = "__typename", type =
      com.netflix.nfgsdk.internal.graphql.data.e.StringType.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "value", type =
      com.netflix.nfgsdk.internal.graphql.data.e.StringType.type
    ).build()
  )
}
