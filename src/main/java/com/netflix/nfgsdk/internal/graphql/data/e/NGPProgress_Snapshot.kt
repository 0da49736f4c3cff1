/*
 * Exposes one shared Apollo ObjectType descriptor naming the GraphQL type NGPProgress_Snapshot.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

public class NGPProgress_Snapshot {
  public companion object {
    public val type: ObjectType =
        ObjectType(name = "NGPProgress_Snapshot")
  }
}
