/*
 * Holds the Apollo descriptor for object type UPIHandle, built once and returned by type().
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

public class UpiHandleType {
  public companion object {
    private val objectType: ObjectType = ObjectType(
        name = "UPIHandle"
    )

    public fun type(): ObjectType = objectType
  }
}
