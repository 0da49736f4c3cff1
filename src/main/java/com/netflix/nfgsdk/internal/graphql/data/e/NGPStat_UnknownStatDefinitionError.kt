/*
 * Holds the shared Apollo ObjectType descriptor for the GraphQL type
 * NGPStat_UnknownStatDefinitionError.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

public class NGPStat_UnknownStatDefinitionError {
  public companion object {
    public val type: ObjectType =
        ObjectType(name = "NGPStat_UnknownStatDefinitionError")
  }
}
