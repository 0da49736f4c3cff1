/*
 * Describes, as an Apollo compiled selection tree, what the ngpLeaderboard query reads. The field
 * takes its leaderboardName argument from the operation variable of the same name, and for a
 * result typed NGPLeaderboard it reads name and totalPlayerEntries. The lists are declared
 * innermost first because Kotlin initializes object properties top to bottom and each list nests
 * the one above it. selections() returns the outermost list.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.e.VolleyError
import com.netflix.nfgsdk.internal.graphql.data.e.StringType
import com.netflix.nfgsdk.internal.graphql.data.e.IdScalarType
import com.netflix.nfgsdk.internal.graphql.data.e.LeaderboardOutcomeType

/** Compiled selections for the ngpLeaderboard query. */
object LeaderboardSelections {
  /**
   * name is marked non-null with notNull(), while totalPlayerEntries may come back null.
   */
  private val leaderboardFieldSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "name",
          type = IdScalarType.type().notNull()
      ).build(),
      CompiledField.Builder(
          name = "totalPlayerEntries",
          type = VolleyError.type
      ).build()
  )

  /**
   * __typename is selected as non-null so the fragment can be matched: its fields apply only when
   * the returned type is NGPLeaderboard.
   */
  private val leaderboardFragmentSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "__typename",
          type = StringType.type.notNull()
      ).build(),
      CompiledFragment.Builder(
          typeCondition = "NGPLeaderboard",
          possibleTypes = listOf("NGPLeaderboard")
      ).selections(leaderboardFieldSelections)
          .build()
  )

  private val ngpLeaderboardSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "ngpLeaderboard",
          type = LeaderboardOutcomeType.type()
      ).arguments(listOf(
          CompiledArgument(
              name = "leaderboardName",
              value = CompiledVariable("leaderboardName")
          )
      ))
          .selections(leaderboardFragmentSelections)
          .build()
  )

  fun selections(): List<CompiledSelection> {return ngpLeaderboardSelections}
}
