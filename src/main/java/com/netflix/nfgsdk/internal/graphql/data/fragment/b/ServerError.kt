/*
 * Selects a required id and creation timestamp, plus an optional directDownload object whose only
 * field is a required base64 string. The nested set is declared above `selections` so it is
 * already initialized when referenced.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment.b

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.e.IdScalarType

/**
 * Compiled GraphQL selections for an id, its creation time and its directly downloadable data.
 */
object ServerError {
  private val base64Selections: List<CompiledSelection> = listOf<CompiledSelection>(
    CompiledField.Builder(
      name = "base64Data", type =
      com.netflix.nfgsdk.internal.graphql.data.e.StringType.type.notNull()
    ).build()
  )

  /**
   * When directDownload is null, no base64Data is read; when it is present, base64Data must be
   * non-null.
   */
  val selections: List<CompiledSelection> = listOf<CompiledSelection>(
    CompiledField.Builder(
      name = "id", type =
      IdScalarType.type().notNull()
    ).build(),
    CompiledField.Builder(
      name = "createTimestamp", type =
      com.netflix.nfgsdk.internal.graphql.data.e.NoConnectionError.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "directDownload", type =
      com.netflix.nfgsdk.internal.graphql.data.e.Request.ResourceLocationType.type
    ).selections(base64Selections).build()
  )
}
