/*
 * Holds one ObjectType for the schema type PublicIdentity, also reachable through the Holder
 * getter.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

object Exclusive {
    val publicIdentityType: ObjectType = ObjectType(
        name = "PublicIdentity"
    )

    object Holder {
        val type: ObjectType get() = publicIdentityType
    }
}
