/*
 * Describes object type NGPPublicUserNotFoundError, declared as implementing the interface held in
 * ServerError.type; type() returns this single shared descriptor.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

public class PublicUserNotFoundErrorType {
  public companion object {
    private val objectType: ObjectType = ObjectType(
        name = "NGPPublicUserNotFoundError",
        implements = listOf(
          ServerError.type
        )
    )

    public fun type(): ObjectType = objectType
  }
}
