/*
 * Maps one stored stat to one row of the stat table.
 */
package com.netflix.nfgsdk.internal.stats.db

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The key column alone is the primary key, so the same key cannot be stored twice, even for
 * different profiles.
 */
@Entity(
    tableName = "stat",
    primaryKeys = ["key"]
)
/**
 * retries is the only mutable field, raised by StatsStore.incrementRetries; a firstSyncTimestamp
 * of 0 marks a stat that was never synced.
 */
data class Stat(
    @ColumnInfo(name = "key")
    val uniqueKey: String,
    @ColumnInfo(name = "profile_id")
    val profileGuid: String,
    @ColumnInfo(name = "stat_name")
    val name: String,
    @ColumnInfo(name = "stat_value")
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
