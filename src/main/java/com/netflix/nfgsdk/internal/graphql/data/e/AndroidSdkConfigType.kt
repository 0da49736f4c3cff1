/*
 * Holds the Apollo descriptor for GraphQL object type NGPAndroidSdkConfig, created once and shared
 * through type().
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

public class AndroidSdkConfigType {
  public companion object {
    private val objectType: ObjectType = ObjectType(
        name = "NGPAndroidSdkConfig"
    )

    public fun type(): ObjectType = objectType
  }
}
