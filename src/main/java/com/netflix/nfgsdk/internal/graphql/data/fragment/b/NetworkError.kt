/*
 * Describes a page of leaderboard results as nested compiled selections: a required pageInfo
 * object and a required list of edges, where each edge holds a required node. Leaf sets are built
 * first and referenced upward, with entry fields going into node and node into edges. This order
 * matters because object properties initialize in declaration order, and a forward reference would
 * read null. Both the page info fields and the entry fields come from selection sets defined
 * elsewhere, each wrapped in a fragment keyed on __typename.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment.b

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.e.JsonSerializer
import com.netflix.nfgsdk.internal.graphql.data.e.NGPLeaderboard_EntryEdge
import com.netflix.nfgsdk.internal.graphql.data.e.LeaderboardEntryType

/**
 * Compiled GraphQL selections for a paginated connection of leaderboard entries.
 */
object NetworkError {
  private val pageInfoSelections: List<CompiledSelection> = listOf<CompiledSelection>(
    CompiledField.Builder(
      name = "__typename", type =
      com.netflix.nfgsdk.internal.graphql.data.e.StringType.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "PageInfo",
      possibleTypes = listOf(
        "PageInfo"
      )
    ).selections(Request.JSONException()).build()
  )

  /**
   * Applies the shared player selections only to nodes whose __typename is NGPLeaderboard_Entry.
   */
  private val leaderboardEntrySelections: List<CompiledSelection> = listOf<CompiledSelection>(
    CompiledField.Builder(
      name = "__typename", type =
      com.netflix.nfgsdk.internal.graphql.data.e.StringType.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "NGPLeaderboard_Entry",
      possibleTypes = listOf(
        "NGPLeaderboard_Entry"
      )
    ).selections(PlayerFragment.selections).build()
  )

  private val edgeSelections: List<CompiledSelection> = listOf<CompiledSelection>(
    CompiledField.Builder(
      name = "node", type =
      LeaderboardEntryType.type().notNull()
    ).selections(leaderboardEntrySelections).build()
  )

  /**
   * The edges type reads inside out: non-null entries, in a list, which is itself non-null, so
   * neither the list nor any edge in it may be absent.
   */
  val selections: List<CompiledSelection> = listOf<CompiledSelection>(
    CompiledField.Builder(
      name = "pageInfo", type =
      JsonSerializer.Holder.type.notNull()
    ).selections(pageInfoSelections).build(),
    CompiledField.Builder(
      name = "edges", type =
      NGPLeaderboard_EntryEdge.type.notNull().list().notNull()
    ).selections(edgeSelections).build()
  )
}
