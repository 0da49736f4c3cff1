/*
 * Declares the ObjectType Profile as implementing the Node interface held by InputKind, the same
 * interface instance UPIHandleConfiguration uses.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

object ErrorDetails {
    val profileType: ObjectType = ObjectType(
        name = "Profile",
        implements = listOf(
            InputKind.Holder.type
        )
    )

    object Holder {
        val type: ObjectType get() = profileType
    }
}
