/*
 * Holds the Apollo descriptor for object type NGPLeaderboard_EntriesConnection, built once in the
 * companion and returned by type().
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

public class EntriesConnectionType {
  public companion object {
    private val objectType: ObjectType = ObjectType(
        name = "NGPLeaderboard_EntriesConnection"
    )

    public fun type(): ObjectType = objectType
  }
}
