/*
 * Declares the ObjectType UPIHandleUnavailableError as implementing two interfaces,
 * ServerError.type and the UPIHandleError type from Device; CLContext lists this type as a member
 * of its union.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.InterfaceType
import com.apollographql.apollo3.api.ObjectType

object Esn {
    val handleUnavailableErrorType: ObjectType = ObjectType(
        name = "UPIHandleUnavailableError",
        implements = listOf<InterfaceType>(
            ServerError.type,
            Device.Holder.type
        )
    )

    object Holder {
        val type: ObjectType get() = handleUnavailableErrorType
    }
}
