/*
 * Declares one blocking call that submits stats and returns their results, and that may throw
 * StatsException or InterruptedException instead.
 */
package com.netflix.nfgsdk.internal.stats.e

import com.netflix.android.api.stats.Stats
import com.netflix.nfgsdk.internal.stats.StatsException

interface StatSubmitter {
    @Throws(StatsException::class, InterruptedException::class)
    fun submitStats(): List<Stats.SubmitStatResult>
}
