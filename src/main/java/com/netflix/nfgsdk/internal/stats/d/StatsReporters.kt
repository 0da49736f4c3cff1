/*
 * Implements the reporter by turning each callback into one logging event passed to
 * Logger.logEvent. Submission events carry the stat and a service tag chosen from the displayed
 * flag. Fetch events carry only a stat name. The summary event carries a capped snapshot of
 * database rows. The implementation holds no state, so one shared instance serves every caller.
 */
package com.netflix.nfgsdk.internal.stats.d

import com.netflix.android.api.stats.StatsStatus
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.event.discrete.game.StatEventCompleted
import com.netflix.cl.model.event.discrete.game.StatEventStarted
import com.netflix.cl.model.event.discrete.game.mobile.SummarizeStatDB
import com.netflix.cl.model.game.ErrorType
import com.netflix.cl.model.game.StatItem
import com.netflix.cl.model.game.StatsService
import com.netflix.cl.model.game.mobile.StatDbRecord
import com.netflix.mediaclient.NetworkError
import com.netflix.nfgsdk.internal.stats.db.Stat
import kotlin.math.min

object StatsReporters {

    /**
     * The only way to reach the private implementation, and every caller shares it.
     */
    val instance : StatsReporter = Impl()

    private class Impl : StatsReporter {

        override fun reportStatStarted(stat: Stat, displayed: Boolean) {
            // Displayed stats are tagged submitStatNow and others submitStat; completion uses the
            // same rule, so start and end events match.
            Logger.logEvent(StatEventStarted(
                com.netflix.nfgsdk.internal.stats.StatsHelper.toGameStatItem(stat),
                if (displayed) StatsService.submitStatNow else StatsService.submitStat
            ))
        }

        override fun reportStatCompleted(stat: Stat, status: String, displayed: Boolean) {
            Logger.logEvent(StatEventCompleted(
                com.netflix.nfgsdk.internal.stats.StatsHelper.toGameStatItem(stat),
                if (displayed) StatsService.submitStatNow else StatsService.submitStat,
                stat.retries.toLong(),
                status))
        }

        // Sends the status name and its numeric value as text, with the exception passed through
        // NetworkError.NetworkError; the two remaining detail fields are null.
        override fun reportError(status: StatsStatus, ex: Throwable) {
            Logger.logEvent(ErrorOccurred(
                ErrorType.statsApi,
                ErrorDetails(
                    status.name,
                    status.value.toString(),
                    null,
                    NetworkError.stackTraceString(ex),
                    null
                )
            ))
        }

        override fun reportFetchStarted(statName: String) {
            Logger.logEvent(StatEventStarted(
                StatItem(statName, null, ""),
                StatsService.fetchAggregatedStat
            ))
        }

        // A fetch has no key or value, so the item holds an empty value, and the retry count is
        // always zero.
        override fun reportFetchCompleted(statName: String, status: String) {
            Logger.logEvent(StatEventCompleted(
                StatItem(statName, null, ""),
                StatsService.fetchAggregatedStat,
                0L,
                status
            ))
        }

        // Sends at most 50 rows from the front of the list, so 120 stored stats yield the first 50
        // and 10 stats yield all 10.
        override fun reportSummary(stats: List<Stat>) {
            Logger.logEvent(SummarizeStatDB(
                stats
                    .take(min(stats.size, 50))
                    .map {
                        StatDbRecord(
                        it.firstSyncTimestamp.toString(),
                        StatItem(it.name, it.uniqueKey, it.value.toString()),
                        it.profileGuid,
                        it.retries.toLong()
                    )
                    }.toTypedArray()

            ))
        }
    }
}
