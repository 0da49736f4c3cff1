/*
 * Describes a result that can be one of three concrete types. After the required __typename is
 * read, only the fragment whose possibleTypes lists that name contributes fields. A success
 * carries the stat definition name plus the submitted and aggregated values, both required and
 * typed by LongType. The two error types carry nothing beyond their type name. The per-case lists
 * are declared above `selections` so they are initialized first.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment.b

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.e.LongType
import com.netflix.nfgsdk.internal.graphql.data.e.IdScalarType

/**
 * Compiled GraphQL selections for the result of submitting a stat value.
 */
object eventAdded {
  private val submitStatValueSelections: List<CompiledSelection> = listOf<CompiledSelection>(
    CompiledField.Builder(
      name = "statDefinitionName", type =
      IdScalarType.type().notNull()
    ).build(),
    CompiledField.Builder(
      name = "statValue", type =
      LongType.type().notNull()
    ).build(),
    CompiledField.Builder(
      name = "aggregatedStatValue", type =
      LongType.type().notNull()
    ).build()
  )

  /**
   * Each error case selects only __typename, so telling the two errors apart rests entirely on
   * that name.
   */
  private val unknownStatDefinitionSelections: List<CompiledSelection> = listOf<CompiledSelection>(
    CompiledField.Builder(
      name = "__typename", type =
      com.netflix.nfgsdk.internal.graphql.data.e.StringType.type.notNull()
    ).build()
  )

  private val archivedStatDefinitionSelections: List<CompiledSelection> = listOf<CompiledSelection>(
    CompiledField.Builder(
      name = "__typename", type =
      com.netflix.nfgsdk.internal.graphql.data.e.StringType.type.notNull()
    ).build()
  )

  /**
   * A __typename that is not listed in any fragment matches none of them, so only the type name is
   * read.
   */
  val selections: List<CompiledSelection> = listOf<CompiledSelection>(
    CompiledField.Builder(
      name = "__typename", type =
      com.netflix.nfgsdk.internal.graphql.data.e.StringType.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "NGPStat_SubmitStatValueSuccess",
      possibleTypes = listOf(
        "NGPStat_SubmitStatValueSuccess"
      )
    ).selections(submitStatValueSelections).build(),
    CompiledFragment.Builder(
      typeCondition = "NGPStat_UnknownStatDefinitionError",
      possibleTypes = listOf(
        "NGPStat_UnknownStatDefinitionError"
      )
    ).selections(unknownStatDefinitionSelections).build(),
    CompiledFragment.Builder(
      typeCondition = "NGPStat_ArchivedStatDefinitionError",
      possibleTypes = listOf(
        "NGPStat_ArchivedStatDefinitionError"
      )
    ).selections(archivedStatDefinitionSelections).build()
  )
}
