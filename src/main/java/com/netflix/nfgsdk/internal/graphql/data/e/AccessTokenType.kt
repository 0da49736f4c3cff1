/*
 * Holds the Apollo descriptor for GraphQL object type NGPAccessToken, built once and returned by
 * type().
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

public class AccessTokenType {
  public companion object {
    private val objectType: ObjectType = ObjectType(
        name = "NGPAccessToken"
    )

    public fun type(): ObjectType = objectType
  }
}
