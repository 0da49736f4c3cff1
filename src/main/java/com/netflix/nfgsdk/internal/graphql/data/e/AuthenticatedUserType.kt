/*
 * Describes object type NGPAuthenticatedUser, declared as implementing the interface returned by
 * Identity.type(); type() returns this single shared descriptor.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

public class AuthenticatedUserType {
  public companion object {
    private val objectType: ObjectType = ObjectType(
        name = "NGPAuthenticatedUser",
        implements = listOf(
          Identity.type()
        )
    )

    public fun type(): ObjectType = objectType
  }
}
