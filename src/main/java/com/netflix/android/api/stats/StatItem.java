package com.netflix.android.api.stats;

/**
 * One value submitted for a stat.
 */
public class StatItem {
    public String name;
    public long value;
}
