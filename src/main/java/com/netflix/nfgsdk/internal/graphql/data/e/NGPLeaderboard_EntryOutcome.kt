/*
 * Declares the Apollo UnionType NGPLeaderboard_EntryOutcome, with the two member types returned by
 * LeaderboardEntryType.type() and LeaderboardEntryNotFoundErrorType.type().
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.UnionType

public class NGPLeaderboard_EntryOutcome {
  public companion object {
    public val type: UnionType = UnionType(name = "NGPLeaderboard_EntryOutcome", LeaderboardEntryType.type(),
        LeaderboardEntryNotFoundErrorType.type())
  }
}
