/*
 * Holds the Apollo descriptor for object type NGPSSOLoginFailure, built once and returned by
 * type().
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

public class SsoLoginFailureType {
  public companion object {
    private val objectType: ObjectType = ObjectType(
        name = "NGPSSOLoginFailure"
    )

    public fun type(): ObjectType = objectType
  }
}
