/*
 * Declares two object types without interfaces: FeatureConfigurationUnavailable on Request itself
 * and DirectDownload in the nested ResourceLocationType.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

class Request {
  companion object {
    val type: ObjectType = ObjectType(
      name = "FeatureConfigurationUnavailable",
    )
  }

  class ResourceLocationType {
    companion object {
      val type: ObjectType = ObjectType(
        name = "DirectDownload",
      )
    }
  }
}
