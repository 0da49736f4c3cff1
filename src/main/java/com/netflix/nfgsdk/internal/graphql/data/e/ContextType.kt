/*
 * Holds one ObjectType for the schema type NGPSignupRequired, also reachable through the Holder
 * getter.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

object ContextType {
    val signupRequiredType: ObjectType = ObjectType(
        name = "NGPSignupRequired"
    )

    object Holder {
        val type: ObjectType get() = signupRequiredType
    }
}
