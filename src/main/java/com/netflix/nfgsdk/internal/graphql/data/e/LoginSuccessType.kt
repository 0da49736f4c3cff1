/*
 * Holds the Apollo descriptor for object type LoginSuccess, built once in the companion and
 * returned by type().
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

public class LoginSuccessType {
  public companion object {
    private val objectType: ObjectType = ObjectType(
        name = "LoginSuccess"
    )

    public fun type(): ObjectType = objectType
  }
}
