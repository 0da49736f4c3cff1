/*
 * Declares, inside the nested NetflixAppPlatformImpl holder, the object type
 * NGPProgress_SizeLimitExceededError, which implements the ErrorOutcome interface from
 * ServerError.type.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

class NetflixAppPlatform {
  class NetflixAppPlatformImpl {
    companion object {
      val type: ObjectType = ObjectType(
        name = "NGPProgress_SizeLimitExceededError",
        implements = listOf(ServerError.type),
      )
    }
  }
}
