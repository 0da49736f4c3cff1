package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

public class LoginError {
  public companion object {
    /**
     * Third member of LoginOutcome, beside LoginSuccess and LoginFailure.
     */
    private val objectType: ObjectType = ObjectType(
        name = "LoginError"
    )

    public fun type(): ObjectType = objectType
  }
}
