/*
 * Describes, as Apollo compiled selections, the fields requested for one entry: non-null position,
 * rank and statValue, plus a non-null player object. For player it asks for __typename and, only
 * when that type is NGPPlayer, the fields listed in NoConnectionError.selections.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment.b

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.e.VolleyError
import com.netflix.nfgsdk.internal.graphql.data.e.NGPPlayer
import com.netflix.nfgsdk.internal.graphql.data.e.StringType
import com.netflix.nfgsdk.internal.graphql.data.e.LongType

public object PlayerFragment {
  /**
   * Declared before selections because object properties are initialised in declaration order, and
   * selections reads this list while it is being built.
   */
  private val playerSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = StringType.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "NGPPlayer",
      possibleTypes = listOf("NGPPlayer")
    ).selections(
      selections = NoConnectionError.selections
    ).build()
  )

  public val selections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "position",
      type = VolleyError.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "rank",
      type = VolleyError.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "statValue",
      type = LongType.type().notNull()
    ).build(),
    CompiledField.Builder(
      name = "player",
      type = NGPPlayer.type.notNull()
    ).selections(
      selections = playerSelections
    ).build()
  )
}
