/*
 * Declares Room queries over stats_table, filtered by profile_guid or matched on the unique_key
 * column.
 */
package com.netflix.nfgsdk.internal.stats.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface StatsDao {

    @Query("SELECT * FROM stats_table WHERE profile_guid = :profileGuid ORDER BY timestamp")
    fun getStatsForProfile(profileGuid: String): List<Stat>

    /**
     * The oldest rows fill the limit.
     */
    @Query("SELECT * FROM stats_table WHERE profile_guid = :profileGuid ORDER BY timestamp ASC LIMIT :batchSize")
    fun getStatsForProfileLimit(profileGuid: String, batchSize: Int): List<Stat>

    @Query("SELECT * FROM stats_table ORDER BY timestamp")
    fun getAllStats(): List<Stat>

    @Query("SELECT DISTINCT profile_guid FROM stats_table")
    fun getDistinctProfileGuids(): List<String>

    @Delete
    fun deleteStat(stat: Stat): Int

    /**
     * Changes only these two columns of the row with that key; if no row matches, nothing changes.
     */
    @Query("UPDATE stats_table SET retries = :retries, first_sync_timestamp = :firstSyncTimestamp WHERE unique_key = :uniqueKey")
    fun updateRetries(uniqueKey: String, retries: Int, firstSyncTimestamp: Long)

    @Delete
    fun deleteStats(stats: List<Stat>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(stat: Stat)

}
