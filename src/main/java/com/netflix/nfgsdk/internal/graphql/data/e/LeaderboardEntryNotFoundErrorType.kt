/*
 * Holds the Apollo descriptor for object type NGPLeaderboard_EntryNotFoundError, built once in the
 * companion and returned by type().
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

public class LeaderboardEntryNotFoundErrorType {
  public companion object {
    private val objectType: ObjectType = ObjectType(
        name = "NGPLeaderboard_EntryNotFoundError"
    )

    public fun type(): ObjectType = objectType
  }
}
