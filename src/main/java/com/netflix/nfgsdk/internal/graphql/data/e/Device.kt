/*
 * Holds the InterfaceType UPIHandleError, which Esn lists among the interfaces its error type
 * implements.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.InterfaceType

object Device {
    val handleErrorType: InterfaceType = InterfaceType(
        name = "UPIHandleError"
    )

    object Holder {
        val type: InterfaceType get() = handleErrorType
    }
}
