/*
 * Declares the callbacks through which stats code reports submission and fetch progress, API
 * errors and a snapshot of stored stat rows.
 */
package com.netflix.nfgsdk.internal.stats.d

import com.netflix.android.api.stats.StatsStatus
import com.netflix.nfgsdk.internal.stats.db.Stat

interface StatsReporter {

    fun reportStatStarted(stat: Stat, displayed: Boolean)

    fun reportStatCompleted(stat: Stat, status: String, displayed: Boolean)

    fun reportError(status: StatsStatus, ex: Throwable)

    fun reportFetchStarted(statName: String)

    fun reportFetchCompleted(statName: String, status: String)

    fun reportSummary(stats: List<Stat>)

}
