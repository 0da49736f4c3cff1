/*
 * Describes union NGPProfileSwitchOutcome, listing ProfileSwitchFailureType,
 * NGPProfileSwitchSuccess.type and ProfileSwitchPending.type() as its possible members; type()
 * returns the shared instance.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.UnionType

public class ProfileSwitchOutcome {
  public companion object {
    private val unionType: UnionType = UnionType(
        "NGPProfileSwitchOutcome",
        ProfileSwitchFailureType.type(),
        NGPProfileSwitchSuccess.type,
        ProfileSwitchPending.type()
    )

    public fun type(): UnionType = unionType
  }
}
