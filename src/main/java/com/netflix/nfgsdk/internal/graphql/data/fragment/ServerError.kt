/*
 * Models a paginated result: a pageInfo wrapper carrying a PageInfo fragment, plus a list of edges
 * whose nodes hold ParseError entries, all filled by Request's adapters.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Fragment

data class ServerError(
  val pageInfo: PageInfo,
  val edges: List<Edge>,
) : Fragment.Data {
  override fun toString(): String = "LeaderboardEntries(pageInfo=$pageInfo, edges=$edges)"

  data class PageInfo(
    val __typename: String,
    val pageInfo: com.netflix.nfgsdk.internal.graphql.data.fragment.PageInfo,
  )

  data class Edge(
    val node: Node,
  )

  data class Node(
    val __typename: String,
    val leaderboardEntry: ParseError,
  )
}
