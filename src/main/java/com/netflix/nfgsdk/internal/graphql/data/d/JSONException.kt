package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.e.dumpExlusiveSessions as PlayerEntry
import com.netflix.nfgsdk.internal.graphql.data.e.eventAdded as StringType
import com.netflix.nfgsdk.internal.graphql.data.e.send as IdType
import com.netflix.nfgsdk.internal.graphql.data.e.setEventSender as Leaderboard
import com.netflix.nfgsdk.internal.graphql.data.fragment.b.valueOf as LeaderboardEntry

object JSONException {

  private val entrySelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "__typename",
          type = StringType.AuthFailureError.AuthFailureError().notNull()
      ).build(),
      CompiledFragment.Builder(
          typeCondition = "NGPLeaderboard_Entry",
          possibleTypes = listOf("NGPLeaderboard_Entry")
      ).selections(
          selections = LeaderboardEntry.AuthFailureError()
      ).build()
  )

  private val entryFieldSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "name",
          type = IdType.JSONException.AuthFailureError().notNull()
      ).build(),
      CompiledField.Builder(
          name = "currentPlayerEntry",
          type = PlayerEntry.AuthFailureError.values()
      ).selections(
          selections = entrySelections
      ).build()
  )

  private val leaderboardSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "__typename",
          type = StringType.AuthFailureError.AuthFailureError().notNull()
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
          type = Leaderboard.values.JSONException()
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
