/*
 * Holds one InterfaceType for the schema interface LocalizedString, also reachable through the
 * Holder getter.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.InterfaceType

object ExtLogger {
    val localizedStringType: InterfaceType = InterfaceType(
        name = "LocalizedString"
    )

    object Holder {
        val type: InterfaceType get() = localizedStringType
    }
}
