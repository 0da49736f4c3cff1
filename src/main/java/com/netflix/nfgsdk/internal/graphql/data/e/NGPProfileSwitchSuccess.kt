/*
 * Exposes one shared Apollo ObjectType descriptor naming the GraphQL type NGPProfileSwitchSuccess.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

public class NGPProfileSwitchSuccess {
  public companion object {
    public val type: ObjectType =
        ObjectType(name = "NGPProfileSwitchSuccess")
  }
}
