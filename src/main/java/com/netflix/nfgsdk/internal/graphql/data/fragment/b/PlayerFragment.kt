package com.netflix.nfgsdk.internal.graphql.data.fragment.b

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.e.VolleyError
import com.netflix.nfgsdk.internal.graphql.data.e.endSession
import com.netflix.nfgsdk.internal.graphql.data.e.eventAdded
import com.netflix.nfgsdk.internal.graphql.data.e.removeExclusiveContext

public object PlayerFragment {
  /**
   * __typename is always selected so the NGPPlayer type condition can be checked before the
   * fragment's fields are read.
   */
  private val playerSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = eventAdded.AuthFailureError.AuthFailureError().notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "NGPPlayer",
      possibleTypes = listOf("NGPPlayer")
    ).selections(
      selections = NoConnectionError.valueOf()
    ).build()
  )

  /**
   * Every field is marked non-null, so a response missing position, rank, statValue or player
   * fails parsing rather than yielding null.
   */
  public val selections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "position",
      type = VolleyError.AuthFailureError.JSONException().notNull()
    ).build(),
    CompiledField.Builder(
      name = "rank",
      type = VolleyError.AuthFailureError.JSONException().notNull()
    ).build(),
    CompiledField.Builder(
      name = "statValue",
      type = removeExclusiveContext.valueOf.NetworkError().notNull()
    ).build(),
    CompiledField.Builder(
      name = "player",
      type = endSession.values.JSONException().notNull()
    ).selections(
      selections = playerSelections
    ).build()
  )
}
