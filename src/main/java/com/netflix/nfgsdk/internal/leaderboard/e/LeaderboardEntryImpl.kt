/*
 * One ranked row of a leaderboard, with value equality over all five fields, including the private
 * player id and handle.
 */
package com.netflix.nfgsdk.internal.leaderboard.e

import com.netflix.android.api.leaderboard.LeaderboardEntry
import com.netflix.android.api.player.PlayerIdentity

internal class LeaderboardEntryImpl(
    override val position: Int,
    override val rank: Int,
    override val score: Long,
    private val playerId: String,
    private val handle: String?
): LeaderboardEntry {
    /**
     * Builds a new PlayerIdentityImpl from the stored id and handle on every call, so callers get
     * a fresh object each time rather than a shared one.
     */
    override fun getPlayerIdentity(): PlayerIdentity {
        return PlayerIdentityImpl(playerId, handle)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LeaderboardEntryImpl) return false

        if (position != other.position) return false
        if (rank != other.rank) return false
        if (score != other.score) return false
        if (playerId != other.playerId) return false
        if (handle != other.handle) return false

        return true
    }

    /**
     * Folds the fields in declaration order with the usual multiplier of 31. A null handle adds 0,
     * so it hashes the same as a handle whose hash is 0, but equals still tells them apart.
     */
    override fun hashCode(): Int {
        var result = position.hashCode()
        result = 31 * result + rank.hashCode()
        result = 31 * result + score.hashCode()
        result = 31 * result + playerId.hashCode()
        result = 31 * result + (handle?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LeaderboardEntryImpl(position=$position, rank=$rank, score=$score, playerId=$playerId, handle=$handle)"
    }
}
