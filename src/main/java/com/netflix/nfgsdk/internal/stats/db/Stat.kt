/*
 * Maps one stored stat to one row of stats_table.
 */
package com.netflix.nfgsdk.internal.stats.db

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The unique_key column alone is the primary key, so the same key cannot be stored twice, even
 * for different profiles.
 */
@Entity(
    tableName = "stats_table",
    primaryKeys = ["unique_key"]
)
/**
 * retries is the only mutable field, raised by StatsStore.incrementRetries; a firstSyncTimestamp
 * of 0 marks a stat that was never synced.
 */
data class Stat(
    @ColumnInfo(name = "unique_key")
    val uniqueKey: String,
    @ColumnInfo(name = "profile_guid")
    val profileGuid: String,
    @ColumnInfo(name = "name")
    val name: String,
    @ColumnInfo(name = "value")
    val value: Long,
    @ColumnInfo(name = "timestamp")
    val timestamp: Long,
    @ColumnInfo(name = "retries")
    var retries: Int = 0,
    @ColumnInfo(name = "first_sync_timestamp")
    val firstSyncTimestamp: Long = 0
) {
    // Table row layout: | key | profile | name | value | timestamp | retries | first sync |
    override fun toString(): String {
        return "| $uniqueKey | $profileGuid | $name | $value | $timestamp | $retries | $firstSyncTimestamp |"
    }
}
