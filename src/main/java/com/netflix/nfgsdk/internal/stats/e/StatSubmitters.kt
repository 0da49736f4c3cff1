/*
 * Chooses the StatSubmitter for a submission: the stored submitter if one is set, otherwise a new
 * SubmitStatWorkflow for the given user agent and stats.
 */
package com.netflix.nfgsdk.internal.stats.e

import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.stats.db.Stat

class StatSubmitters {
    companion object {
        private var cachedSubmitter: StatSubmitter? = null

        fun getCachedSubmitter(): StatSubmitter? {
            return cachedSubmitter
        }

        fun create(userAgent: UserAgent, statList: List<Stat>): StatSubmitter {
            val cachedSubmitter = this.getCachedSubmitter()
            // When a stored submitter exists, it is returned as is and the userAgent and statList
            // passed in are ignored.
            if (cachedSubmitter == null) {
                return SubmitStatWorkflow(userAgent, statList)
            } else {
                return cachedSubmitter
            }
        }
    }
}
