/*
 * Holds a shared Apollo ObjectType descriptor for the GraphQL type NGPLeaderboard.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

public class NGPLeaderboard {
  public companion object {
    public val type: ObjectType =
        ObjectType(name = "NGPLeaderboard")
  }
}
