/*
 * Summary of a leaderboard: its name, which may be null, and an entry count, compared by value.
 */
package com.netflix.nfgsdk.internal.leaderboard.e

import com.netflix.android.api.leaderboard.LeaderboardInfo

class LeaderboardInfoImpl(
    override val leaderboardName: String?,
    override val count: Int
): LeaderboardInfo {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LeaderboardInfoImpl) return false

        if (leaderboardName != other.leaderboardName) return false
        if (count != other.count) return false

        return true
    }

    /**
     * A null name starts the hash at 0. For example, a null name with count 5 gives 31*0+5 = 5.
     */
    override fun hashCode(): Int {
        var result = leaderboardName?.hashCode() ?: 0
        result = 31 * result + count.hashCode()
        return result
    }

    override fun toString(): String {
        return "LeaderboardInfoImpl(name=$leaderboardName, count=$count)"
    }
}
