/*
 * Static helpers for the stats code: they build submit and aggregate result objects and convert
 * stored Stat rows to public or game StatItems and back. Times come from
 * SystemClock.elapsedRealtime, which counts from device boot. A stat's window lasts six hours
 * after its first sync timestamp.
 */
package com.netflix.nfgsdk.internal.stats

import android.os.SystemClock
import com.netflix.android.api.stats.AggregatedStat
import com.netflix.android.api.stats.StatItem
import com.netflix.android.api.stats.Stats
import com.netflix.android.api.stats.StatsStatus
import com.netflix.nfgsdk.internal.stats.db.Stat
import java.util.UUID
import java.util.concurrent.TimeUnit

class StatsHelper {
  companion object {
    // 6h
    private val sixHoursMillis = TimeUnit.HOURS.toMillis(6L)
    fun windowMillis() = sixHoursMillis

    fun submitStat(status: StatsStatus, statItem: StatItem,
                   aggregatedStat: AggregatedStat? = null): Stats.SubmitStatResult {
      val result = Stats.SubmitStatResult()
      result.apply {
        this.status = status
        submittedStat = statItem
        this.aggregatedStat = aggregatedStat
      }

      return result
    }

    fun submitStoredStat(status: StatsStatus, stat: Stat,
                         aggregatedStat: AggregatedStat? = null): Stats.SubmitStatResult {
      return submitStat(status, toStatItem(stat), aggregatedStat)
    }

    fun aggregatedResult(status: StatsStatus,
                         aggregatedStat: AggregatedStat? = null): Stats.AggregatedStatResult {

      val result = Stats.AggregatedStatResult()
      result.apply {
        this.status = status
        this.aggregatedStat = aggregatedStat
      }

      return result
    }

    fun toStatItem(stat: Stat) = StatItem().also { statItem ->
      statItem.name = stat.name
      statItem.value = stat.value
    }

    /**
     * Gives one result per stored stat, in list order, all with the same status and no aggregate.
     * An empty list gives an empty list.
     */
    fun submitAll(status: StatsStatus, statsList: List<Stat>) = statsList.map {
      submitStat(status, toStatItem(it))
    }

    fun newUuid(): String = UUID.randomUUID().toString()

    /**
     * The numeric value is passed as text, and the profile guid comes from the stored row.
     */
    fun toGameStatItem(stat: Stat): com.netflix.cl.model.game.StatItem =
      com.netflix.cl.model.game.StatItem(stat.name, stat.profileGuid, stat.value.toString())

    /**
     * Each call creates a new random id. The request time comes from now(), so it is comparable
     * only with other elapsedRealtime values.
     */
    fun toStat(statItem: StatItem, profileGuid: String): Stat = Stat(
      newUuid(),
      profileGuid,
      /* name = */ statItem.name,
      /* value = */ statItem.value,
      /* requestedTimeMillis = */  now()
    )


    fun now() = SystemClock.elapsedRealtime()

    /**
     * A firstSyncTimestamp of zero counts as not yet synced and is always inside the window.
     * Otherwise, with a first sync at 1,000 ms, the stat stays inside until now() reaches
     * 21,601,000 ms.
     */
    fun isWithinWindow(stat: Stat) =
      stat.firstSyncTimestamp == 0L || StatsHelper.now() < stat.firstSyncTimestamp + windowMillis()
  }
}
