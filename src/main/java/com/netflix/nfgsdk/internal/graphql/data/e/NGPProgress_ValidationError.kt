/*
 * Describes the GraphQL object type NGPProgress_ValidationError for Apollo, declared as
 * implementing the ServerError interface.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

public class NGPProgress_ValidationError {
  public companion object {
    public val type: ObjectType = ObjectType(name = "NGPProgress_ValidationError",
        implements = listOf(ServerError.type))
  }
}
