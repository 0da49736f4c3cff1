/*
 * Holds the shared Apollo ObjectType descriptor for the GraphQL type NGPSSOLoginSuccess.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

public class NGPSSOLoginSuccess {
  public companion object {
    public val type: ObjectType =
        ObjectType(name = "NGPSSOLoginSuccess")
  }
}
