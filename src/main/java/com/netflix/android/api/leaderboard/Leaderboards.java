package com.netflix.android.api.leaderboard;

import com.netflix.android.api.common.FetchDirection;

/**
 * Leaderboards of the game: their info, pages of entries, and the current player's entry.
 */
public interface Leaderboards {
    void getLeaderboardInfo(String leaderboardName, LeaderboardInfoCallback callback);

    void getTopEntries(String leaderboardName, int maxEntries, LeaderboardEntriesCallback callback);

    /**
     * Fetches the page before or after the cursor, a start or end cursor of an earlier page.
     */
    void getMoreEntries(String leaderboardName, String cursor, int maxEntries, FetchDirection direction,
            LeaderboardEntriesCallback callback);

    void getCurrentPlayerEntry(String leaderboardName, LeaderboardEntryCallback callback);

    void getEntriesAroundCurrentPlayer(String leaderboardName, int maxEntries, LeaderboardEntriesCallback callback);

    interface LeaderboardInfoCallback {
        void onResult(LeaderboardInfoResult result);
    }

    interface LeaderboardEntriesCallback {
        void onResult(LeaderboardEntriesResult result);
    }

    interface LeaderboardEntryCallback {
        void onResult(LeaderboardEntryResult result);
    }

    class LeaderboardInfoResult {
        public LeaderboardStatus status;
        public LeaderboardInfo info;
    }

    class LeaderboardEntriesResult {
        public LeaderboardStatus status;
        public LeaderboardPage page;
    }

    class LeaderboardEntryResult {
        public LeaderboardStatus status;
        public LeaderboardEntry leaderboardEntry;
    }
}
