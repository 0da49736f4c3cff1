/*
 * Holds the Apollo descriptor for object type NGPLeaderboard_NotFoundError, built once and
 * returned by type().
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

public class NotFoundErrorType {
  public companion object {
    private val objectType: ObjectType = ObjectType(
        name = "NGPLeaderboard_NotFoundError"
    )

    public fun type(): ObjectType = objectType
  }
}
