package com.netflix.nfgsdk.internal.stats

import com.netflix.android.api.stats.StatsStatus

/**
 * Exception that carries the [StatsStatus] of a failed stats operation.
 */
class StatsException
constructor(
  val status: StatsStatus,
  message: String,
  cause: Throwable?
) : Exception(message, cause)
