/*
 * A leaderboard entry: its position, rank and score, and the player who holds it.
 */
package com.netflix.android.api.leaderboard

import com.netflix.android.api.player.PlayerIdentity

interface LeaderboardEntry {
    val position: Int
    val rank: Int
    val score: Long

    fun getPlayerIdentity(): PlayerIdentity
}
