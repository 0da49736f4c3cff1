/*
 * Describes union LoginOutcome, with LoginSuccessType, LoginFailure.type and LoginError.type() as
 * its possible members; type() returns the shared instance.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.UnionType

public class LoginOutcomeType {
  public companion object {
    private val unionType: UnionType = UnionType(
        "LoginOutcome",
        LoginSuccessType.type(),
        LoginFailure.type,
        LoginError.type()
    )

    public fun type(): UnionType = unionType
  }
}
