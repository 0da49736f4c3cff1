/*
 * Owns the Room stats database and sends reads and writes through its DAO, reporting summaries of
 * stored rows to the optional reporter. Construction checks the encryption state, builds the
 * database through the encryption helper, and blocks until a summary of every row has been
 * reported. Deletes report before they write, so each snapshot shows the rows as they stood
 * before the change.
 */
package com.netflix.nfgsdk.internal.stats.db

import android.content.Context
import androidx.room.Room
import com.netflix.nfgsdk.internal.a.b.CipherRoomFactory
import com.netflix.nfgsdk.internal.stats.d.StatsReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class StatsStore(context: Context, private val listener: StatsReporter?) {

    companion object {
        private const val dbName = "stats_db"
        private const val keyName = "stats_encryption_key"
    }

    private val encryption = CipherRoomFactory(context, keyName)
    private val database: StatsDatabase
    private val dao: StatsDao

    init {

        // Delete the existing database if the encryption check fails
        if (!encryption.hasStoredKey()) {
            context.deleteDatabase(dbName)
        }

        database = encryption.applyCipher(
                Room.databaseBuilder(
                    context,
                    StatsDatabase::class.java,
                    dbName
                )
            )
            .build()

        dao = database.statsDao()

        // Blocks the calling thread until the summary query, run on the IO dispatcher, has
        // finished.
        runBlocking(Dispatchers.IO) {
            reportStats(null)
        }
    }

    fun getStats(profile: String): List<Stat> {
        return dao.getStatsForProfile(profile)
    }

    fun getLimitedStats(profile: String): List<Stat> {
        return dao.getStatsForProfileLimit(profile, 25)
    }

    fun deleteStat(stat: Stat): Int {
        reportStats(stat.profileGuid)
        // Returns how many rows were deleted by key, which is 0 when the key is not stored.
        return dao.deleteStat(stat)
    }

    fun addStat(stat: Stat) = dao.insert(stat)

    fun getProfileGuids(): List<String> {
        return dao.getDistinctProfileGuids()
    }

    fun deleteStats(stats: List<Stat>) {
        reportStats(null)
        // Keys that are not stored are skipped.
        dao.deleteStats(stats)
    }

    fun incrementRetries(stat: Stat) {
        // A first sync time of 0 means the stat was never synced, so a new time is taken;
        // otherwise the original time is kept. Retries rise in place on the object, for example
        // from 2 to 3, but the object's firstSyncTimestamp stays unchanged.
        val firstSync = if (stat.firstSyncTimestamp == 0L)
            com.netflix.nfgsdk.internal.stats.StatsHelper.now() else stat.firstSyncTimestamp
        val key = stat.uniqueKey
        stat.retries++
        dao.updateRetries(key, stat.retries, firstSync)
    }

    private fun reportStats(profileId: String?) {
        val stats = if (profileId != null) dao.getStatsForProfile(profileId) else dao.getAllStats()
        listener?.reportSummary(stats)
    }
}
