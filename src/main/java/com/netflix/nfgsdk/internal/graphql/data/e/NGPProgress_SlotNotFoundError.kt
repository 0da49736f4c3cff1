/*
 * Describes the GraphQL object type NGPProgress_SlotNotFoundError for Apollo, declared as
 * implementing the ServerError interface.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

public class NGPProgress_SlotNotFoundError {
  public companion object {
    public val type: ObjectType = ObjectType(name = "NGPProgress_SlotNotFoundError",
        implements = listOf(ServerError.type))
  }
}
