/*
 * Declares the object type NGPStat_StatValueNotFoundError, which lists no implemented interfaces.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

class addContextType {
  companion object {
    val type: ObjectType = ObjectType(
      name = "NGPStat_StatValueNotFoundError",
    )
  }
}
