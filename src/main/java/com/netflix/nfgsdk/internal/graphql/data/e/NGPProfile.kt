/*
 * Holds the shared Apollo ObjectType descriptor for GraphQL type NGPProfile.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

public class NGPProfile {
  public companion object {
    public val type: ObjectType = ObjectType(name = "NGPProfile")
  }
}
