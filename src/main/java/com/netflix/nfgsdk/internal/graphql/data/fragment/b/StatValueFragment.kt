/*
 * Describes, as Apollo compiled selections, a stat value result whose concrete type is told apart
 * by __typename. Each of the three inline fragments matches exactly one type. A success adds the
 * non-null statDefinitionName and aggregatedStatValue, while the two error types request only
 * __typename again.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment.b

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.e.StringType
import com.netflix.nfgsdk.internal.graphql.data.e.LongType
import com.netflix.nfgsdk.internal.graphql.data.e.IdScalarType

public object StatValueFragment {
  /**
   * Declared above selections, like the two lists below, since object properties initialise top to
   * bottom and selections reads them while it is built.
   */
  private val successSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "statDefinitionName",
      type = IdScalarType.type().notNull()
    ).build(),
    CompiledField.Builder(
      name = "aggregatedStatValue",
      type = LongType.type().notNull()
    ).build()
  )

  private val unknownDefinitionSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = StringType.type.notNull()
    ).build()
  )

  private val notFoundSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = StringType.type.notNull()
    ).build()
  )

  /**
   * For example, an NGPStat_StatValueNotFoundError response matches only the third fragment, so
   * only __typename is read for it.
   */
  public val selections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = StringType.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "NGPStat_StatValueSuccess",
      possibleTypes = listOf("NGPStat_StatValueSuccess")
    ).selections(
      selections = successSelections
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "NGPStat_UnknownStatDefinitionError",
      possibleTypes = listOf("NGPStat_UnknownStatDefinitionError")
    ).selections(
      selections = unknownDefinitionSelections
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "NGPStat_StatValueNotFoundError",
      possibleTypes = listOf("NGPStat_StatValueNotFoundError")
    ).selections(
      selections = notFoundSelections
    ).build()
  )
}
