/*
 * Describes union NGPLeaderboard_Outcome, listing NGPLeaderboard.type and the NotFoundErrorType
 * descriptor as its possible members; type() returns the shared instance.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.UnionType

public class LeaderboardOutcomeType {
  public companion object {
    private val unionType: UnionType = UnionType(
        "NGPLeaderboard_Outcome",
        NGPLeaderboard.type,
        NotFoundErrorType.type()
    )

    public fun type(): UnionType = unionType
  }
}
