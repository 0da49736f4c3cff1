/*
 * Holds one shared Apollo ObjectType named NGPStat_SubmitStatValueSuccess, created once and
 * returned by objectType().
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

class NGPStat_SubmitStatValueSuccess {
    companion object {
        private val submitStatSuccessType = ObjectType(
            name = "NGPStat_SubmitStatValueSuccess"
        )

        fun objectType() = submitStatSuccessType
    }
}
