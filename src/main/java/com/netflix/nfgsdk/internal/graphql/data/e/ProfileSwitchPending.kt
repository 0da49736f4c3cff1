package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

public class ProfileSwitchPending {
  public companion object {
    /**
     * Pending member of ProfileSwitchOutcome, named like its NGPProfileSwitch siblings.
     */
    private val objectType: ObjectType = ObjectType(
        name = "NGPProfileSwitchPending"
    )

    public fun type(): ObjectType = objectType
  }
}
