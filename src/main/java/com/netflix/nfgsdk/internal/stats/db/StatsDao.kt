/*
 * Declares Room queries over the stat table, filtered by profile_id or matched on the key column.
 */
package com.netflix.nfgsdk.internal.stats.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface StatsDao {

    @Query("select * from stat where profile_id = :profileId")
    fun getStats(profileId: String): List<Stat>

    /**
     * With no ORDER BY, which rows fill the limit is not fixed.
     */
    @Query("select * from stat where profile_id = :profileId limit :limit")
    fun getStatsLimited(profileId: String, limit: Int): List<Stat>

    @Query("select * from stat")
    fun getAllStats(): List<Stat>

    @Query("select distinct profile_id from stat")
    fun getProfileGuids(): List<String>

    @Update
    fun update(stat: Stat): Int

    /**
     * Changes only these two columns of the row with that key; if no row matches, nothing changes.
     */
    @Query("update stat set retries = :retries, first_sync_timestamp = :syncTimestamp where `key` = :key")
    fun updateRetry(key: String, retries: Int, syncTimestamp: Long)

    @Insert
    fun insertAll(stats: List<Stat>)

    @Insert
    fun insert(stat: Stat)

}
