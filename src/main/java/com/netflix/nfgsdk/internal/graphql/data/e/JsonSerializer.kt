package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

object JsonSerializer {
    /**
     * Holder.type returns this single PageInfo instance on every read.
     */
    val pageInfoType: ObjectType = ObjectType(
        name = "PageInfo"
    )

    object Holder {
        val type: ObjectType get() = pageInfoType
    }
}
