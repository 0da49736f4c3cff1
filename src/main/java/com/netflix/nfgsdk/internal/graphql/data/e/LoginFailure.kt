/*
 * Holds the Apollo ObjectType descriptor naming the GraphQL object type LoginFailure.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

public class LoginFailure {
  public companion object {
    public val type: ObjectType =
        ObjectType(name = "LoginFailure")
  }
}
