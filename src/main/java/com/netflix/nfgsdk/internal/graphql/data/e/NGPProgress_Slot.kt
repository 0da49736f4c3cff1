/*
 * Holds the shared Apollo ObjectType descriptor for the GraphQL type NGPProgress_Slot.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

public class NGPProgress_Slot {
  public companion object {
    public val type: ObjectType =
        ObjectType(name = "NGPProgress_Slot")
  }
}
