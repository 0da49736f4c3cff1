/*
 * Holds one ObjectType for the schema type Image, also reachable through the Holder getter.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

object EventSender {
    val imageType: ObjectType = ObjectType(
        name = "Image"
    )

    object Holder {
        val type: ObjectType get() = imageType
    }
}
