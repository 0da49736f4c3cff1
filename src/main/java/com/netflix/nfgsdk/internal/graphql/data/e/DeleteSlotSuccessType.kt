/*
 * Holds the Apollo descriptor for object type NGPProgress_DeleteSlotSuccess, built once in the
 * companion and returned by type().
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

public class DeleteSlotSuccessType {
  public companion object {
    private val objectType: ObjectType = ObjectType(
        name = "NGPProgress_DeleteSlotSuccess"
    )

    public fun type(): ObjectType = objectType
  }
}
