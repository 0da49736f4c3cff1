/*
 * Holds the Apollo descriptor for object type NGPProfileSwitchFailure, built once in the companion
 * and returned by type().
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

public class ProfileSwitchFailureType {
  public companion object {
    private val objectType: ObjectType = ObjectType(
        name = "NGPProfileSwitchFailure"
    )

    public fun type(): ObjectType = objectType
  }
}
