/*
 * Holds one ObjectType for the schema type NGPStat_StatValueSuccess, also reachable through the
 * Holder getter.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

object CommandValue {
    val statValueSuccessType: ObjectType = ObjectType(
        name = "NGPStat_StatValueSuccess"
    )

    object Holder {
        val type: ObjectType get() = statValueSuccessType
    }
}
