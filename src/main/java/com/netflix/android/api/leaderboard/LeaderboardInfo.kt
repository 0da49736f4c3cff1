package com.netflix.android.api.leaderboard

interface LeaderboardInfo {
    val leaderboardName: String?

    /**
     * The number of entries in the leaderboard.
     */
    val count: Int
}
