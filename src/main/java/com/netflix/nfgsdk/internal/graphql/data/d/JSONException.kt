/*
 * Describes the selection for reading one leaderboard by name, together with the current player's
 * entry in it. ngpLeaderboard takes leaderboardName from the operation variable of the same name.
 * The result passes two __typename checks: first for NGPLeaderboard, then for
 * NGPLeaderboard_Entry, whose fields come from LeaderboardEntry.selections. Inner lists precede
 * outer ones because object properties initialize in order, and each outer list captures its inner
 * list.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.e.NGPLeaderboard_EntryOutcome as PlayerEntry
import com.netflix.nfgsdk.internal.graphql.data.e.StringType
import com.netflix.nfgsdk.internal.graphql.data.e.IdScalarType as IdType
import com.netflix.nfgsdk.internal.graphql.data.e.LeaderboardOutcomeType as Leaderboard
import com.netflix.nfgsdk.internal.graphql.data.fragment.b.PlayerFragment as LeaderboardEntry

object JSONException {

  /**
   * The entry fields apply only when the entry's __typename is NGPLeaderboard_Entry.
   */
  private val entrySelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "__typename",
          type = StringType.type.notNull()
      ).build(),
      CompiledFragment.Builder(
          typeCondition = "NGPLeaderboard_Entry",
          possibleTypes = listOf("NGPLeaderboard_Entry")
      ).selections(
          selections = LeaderboardEntry.selections
      ).build()
  )

  /**
   * name is a non-null ID, while currentPlayerEntry is nullable, so a leaderboard can come back
   * with no entry for the player.
   */
  private val entryFieldSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "name",
          type = IdType.type().notNull()
      ).build(),
      CompiledField.Builder(
          name = "currentPlayerEntry",
          type = PlayerEntry.type
      ).selections(
          selections = entrySelections
      ).build()
  )

  /**
   * When the outcome's __typename is anything other than NGPLeaderboard, neither name nor entry is
   * read.
   */
  private val leaderboardSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "__typename",
          type = StringType.type.notNull()
      ).build(),
      CompiledFragment.Builder(
          typeCondition = "NGPLeaderboard",
          possibleTypes = listOf("NGPLeaderboard")
      ).selections(
          selections = entryFieldSelections
      ).build()
  )

  private val leaderboardFieldSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "ngpLeaderboard",
          type = Leaderboard.type()
      ).arguments(
          arguments = listOf(
              CompiledArgument("leaderboardName", CompiledVariable("leaderboardName"))
          )
      ).selections(
          selections = leaderboardSelections
      ).build()
  )

  @JvmStatic
  fun NetworkError(): List<CompiledSelection> = leaderboardFieldSelections
}
