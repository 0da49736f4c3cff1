/*
 * Fragment data for a user id plus an optional public identity, whose handle and fullHandle may be
 * null.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Fragment

data class PublicUser(
    val id: String,
    val publicIdentity: PublicIdentity?
) : Fragment.Data {
    data class PublicIdentity(
        val __typename: String,
        val handle: Handle?
    )

    data class Handle(
        val fullHandle: String?
    )
}
