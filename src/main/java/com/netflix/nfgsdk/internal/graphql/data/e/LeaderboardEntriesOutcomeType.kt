/*
 * Describes union NGPLeaderboard_EntriesOutcome, whose possible members are the
 * EntriesConnectionType and LeaderboardEntryNotFoundErrorType object descriptors; type() returns
 * it.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.UnionType

public class LeaderboardEntriesOutcomeType {
  public companion object {
    private val unionType: UnionType = UnionType(
        "NGPLeaderboard_EntriesOutcome",
        EntriesConnectionType.type(),
        LeaderboardEntryNotFoundErrorType.type()
    )

    public fun type(): UnionType = unionType
  }
}
