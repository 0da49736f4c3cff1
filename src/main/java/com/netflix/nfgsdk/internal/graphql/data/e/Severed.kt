/*
 * Declares the object type UPISetHandleSuccess, a member of the UPISetHandleOutcome union.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

class Severed {
  companion object {
    val type: ObjectType = ObjectType(
      name = "UPISetHandleSuccess",
    )
  }
}
