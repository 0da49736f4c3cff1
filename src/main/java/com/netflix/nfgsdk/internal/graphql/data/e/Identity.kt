package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.InterfaceType

public class Identity {
  public companion object {
    /**
     * Interface implemented by NGPAuthenticatedUser; the name must match the schema.
     */
    private val interfaceType: InterfaceType = InterfaceType(
        name = "Identity"
    )

    public fun type(): InterfaceType = interfaceType
  }
}
