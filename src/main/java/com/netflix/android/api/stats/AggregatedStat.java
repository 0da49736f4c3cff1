package com.netflix.android.api.stats;

/**
 * A stat's value as the server aggregates it.
 */
public class AggregatedStat {
    public String name;
    public long value;
}
