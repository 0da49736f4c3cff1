/*
 * Holds one parsed entry with an integer position and rank, an untyped statValue, and a player
 * whose publicUser is a fragment.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Fragment

data class ParseError(
  val position: Int,
  val rank: Int,
  val statValue: Any,
  val player: Player,
) : Fragment.Data {
  override fun toString(): String =
    "LeaderboardEntry(position=$position, rank=$rank, statValue=$statValue, player=$player)"

  data class Player(
    val __typename: String,
    val publicUser: PublicUser,
  )
}
