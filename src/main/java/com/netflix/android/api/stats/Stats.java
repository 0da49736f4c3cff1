package com.netflix.android.api.stats;

/**
 * Stat values submitted for the current profile, and the aggregates the server keeps of them.
 */
public interface Stats {
    /**
     * Queues the stat for submission; no result is reported.
     */
    void submitStat(StatItem statItem);

    void submitStatNow(StatItem statItem, SubmitStatCallback callback);

    void getAggregatedStat(String statName, AggregatedStatCallback callback);

    interface SubmitStatCallback {
        void onResult(SubmitStatResult result);
    }

    interface AggregatedStatCallback {
        void onResult(AggregatedStatResult result);
    }

    class SubmitStatResult {
        public StatsStatus status;
        public StatItem submittedStat;
        public AggregatedStat aggregatedStat;
    }

    class AggregatedStatResult {
        public StatsStatus status;
        public AggregatedStat aggregatedStat;
    }
}
