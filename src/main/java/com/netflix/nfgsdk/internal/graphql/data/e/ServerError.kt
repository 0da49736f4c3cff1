/*
 * Declares the interface ErrorOutcome, which four object types list as implemented.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.InterfaceType

class ServerError {
  companion object {
    val type: InterfaceType = InterfaceType(
      name = "ErrorOutcome",
    )
  }
}
