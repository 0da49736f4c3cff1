/*
 * Selects a required id and an optional publicIdentity object, whose optional handle carries only
 * a nullable fullHandle string. Unlike most selection sets here, the nested levels use no
 * fragment, so their fields are read directly whatever the concrete type. The inner lists are
 * declared first so they are initialized before `selections` uses them.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment.b

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.e.Exclusive
import com.netflix.nfgsdk.internal.graphql.data.e.UpiHandleType
import com.netflix.nfgsdk.internal.graphql.data.e.IdScalarType

/**
 * Compiled GraphQL selections for an id and its public identity handle.
 */
object NoConnectionError {
  private val fullHandleSelections: List<CompiledSelection> = listOf<CompiledSelection>(
    CompiledField.Builder(
      name = "fullHandle", type =
      com.netflix.nfgsdk.internal.graphql.data.e.StringType.type
    ).build()
  )

  private val handleSelections: List<CompiledSelection> = listOf<CompiledSelection>(
    CompiledField.Builder(
      name = "__typename", type =
      com.netflix.nfgsdk.internal.graphql.data.e.StringType.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "handle", type =
      UpiHandleType.type()
    ).selections(fullHandleSelections).build()
  )

  /**
   * Neither publicIdentity nor handle is wrapped in notNull, so either may come back null, and
   * then the fields below it are not read.
   */
  val selections: List<CompiledSelection> = listOf<CompiledSelection>(
    CompiledField.Builder(
      name = "id", type =
      IdScalarType.type().notNull()
    ).build(),
    CompiledField.Builder(
      name = "publicIdentity", type =
      Exclusive.Holder.type
    ).selections(handleSelections).build()
  )
}
