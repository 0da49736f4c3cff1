/*
 * One page of leaderboard entries, bounded by start and end cursors, with flags that say whether
 * more entries exist on either side. The flags are private and are exposed only through
 * hasMoreAfterEnd and hasMoreBeforeStart. Equality, hash and toString cover all five fields.
 */
package com.netflix.nfgsdk.internal.leaderboard.e

import com.netflix.android.api.leaderboard.LeaderboardEntry
import com.netflix.android.api.leaderboard.LeaderboardPage

internal class LeaderboardPageImpl(
    override val startCursor: String?,
    override val endCursor: String?,
    private val hasNextPage: Boolean,
    private val hasPreviousPage: Boolean,
    override val leaderboardEntries: List<LeaderboardEntry>
): LeaderboardPage {
    override fun hasMoreAfterEnd(): Boolean {
        return hasNextPage
    }

    override fun hasMoreBeforeStart(): Boolean {
        return hasPreviousPage
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LeaderboardPageImpl) return false

        if (startCursor != other.startCursor) return false
        if (endCursor != other.endCursor) return false
        if (hasNextPage != other.hasNextPage) return false
        if (hasPreviousPage != other.hasPreviousPage) return false
        // List equality compares the entries one by one in order, so it depends on each entry's
        // own equals, such as LeaderboardEntryImpl's field comparison.
        if (leaderboardEntries != other.leaderboardEntries) return false

        return true
    }

    override fun hashCode(): Int {
        var result = startCursor?.hashCode() ?: 0
        result = 31 * result + (endCursor?.hashCode() ?: 0)
        // Each boolean counts as 1 or 0 in the fold.
        result = 31 * result + (if (hasNextPage) 1 else 0)
        result = 31 * result + (if (hasPreviousPage) 1 else 0)
        result = 31 * result + leaderboardEntries.hashCode()
        return result
    }

    override fun toString(): String {
        return "LeaderboardPageImpl(startCursor=$startCursor, endCursor=$endCursor, hasNextPage=$hasNextPage, hasPreviousPage=$hasPreviousPage, entries=$leaderboardEntries)"
    }
}
