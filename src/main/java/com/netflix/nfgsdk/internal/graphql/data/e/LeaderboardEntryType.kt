/*
 * Holds the Apollo descriptor for object type NGPLeaderboard_Entry, built once in the companion
 * and returned by type().
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

public class LeaderboardEntryType {
  public companion object {
    private val objectType: ObjectType = ObjectType(
        name = "NGPLeaderboard_Entry"
    )

    public fun type(): ObjectType = objectType
  }
}
