/*
 * Describes the GraphQL object type NGPPlayer for Apollo, declared as implementing
 * InputKind.Holder.type.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

public class NGPPlayer {
  public companion object {
    public val type: ObjectType = ObjectType(name = "NGPPlayer",
        implements = listOf(InputKind.Holder.type))
  }
}
