/*
 * Holds the paging state of a GraphQL connection: whether neighbouring pages exist, and the
 * cursors at its two ends.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Fragment

data class PageInfo(
    val hasNextPage: Boolean,
    val hasPreviousPage: Boolean,
    val startCursor: String?,
    val endCursor: String?,
) : Fragment.Data
