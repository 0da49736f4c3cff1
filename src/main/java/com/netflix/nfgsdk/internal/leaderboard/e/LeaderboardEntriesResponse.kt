/*
 * Result of a leaderboard entries request: a status and, optionally, the fetched page. Equality
 * and hash are structural and use the page's own equals. A null page hashes as 0, so the hash is
 * then 31 times the status hash.
 */
package com.netflix.nfgsdk.internal.leaderboard.e

import com.netflix.android.api.leaderboard.LeaderboardStatus

internal class LeaderboardEntriesResponse (
    val status: LeaderboardStatus,
    val page: LeaderboardPageImpl? = null
)  {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LeaderboardEntriesResponse) return false

        if (status != other.status) return false
        if (page != other.page) return false

        return true
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + (page?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LeaderboardEntriesResponse(status=$status, page=$page)"
    }
}
