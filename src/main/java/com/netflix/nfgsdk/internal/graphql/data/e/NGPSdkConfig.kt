/*
 * Holds the shared Apollo ObjectType descriptor for the GraphQL type NGPSdkConfig.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

public class NGPSdkConfig {
  public companion object {
    public val type: ObjectType =
        ObjectType(name = "NGPSdkConfig")
  }
}
