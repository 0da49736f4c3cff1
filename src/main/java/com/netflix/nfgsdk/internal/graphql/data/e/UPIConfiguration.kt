/*
 * Holds one shared Apollo ObjectType named UPIConfiguration, created once in the companion and
 * returned by objectType().
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

class UPIConfiguration {
    companion object {
        private val upiConfigurationType = ObjectType(
            name = "UPIConfiguration"
        )

        fun objectType() = upiConfigurationType
    }
}
