/*
 * Holds one InterfaceType for the schema interface AlertDialogAction, also reachable through the
 * Holder getter.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.InterfaceType

object AuthFailureError {
    val alertDialogActionType: InterfaceType = InterfaceType(
        name = "AlertDialogAction"
    )

    object Holder {
        val type: InterfaceType get() = alertDialogActionType
    }
}
