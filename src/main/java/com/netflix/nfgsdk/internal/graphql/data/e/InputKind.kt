/*
 * Holds the InterfaceType Node, which DeepLinkInput and ErrorDetails list as an implemented
 * interface.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.InterfaceType

object InputKind {
    val nodeType: InterfaceType = InterfaceType(
        name = "Node"
    )

    object Holder {
        val type: InterfaceType get() = nodeType
    }
}
