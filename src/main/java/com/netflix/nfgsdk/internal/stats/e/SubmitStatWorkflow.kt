/*
 * Sends a list of stats to the server in one GraphQL batch mutation and blocks until the reply
 * arrives. The mutation input is built once, at construction, from the stat list. Each returned
 * entry is matched to the stat at the same index, and its typename becomes that stat's status. A
 * reply whose length differs from the list marks every stat ERROR_INTERNAL. Transport and GraphQL
 * failures are thrown as StatsException rather than returned, unlike in the aggregated fetch.
 */
package com.netflix.nfgsdk.internal.stats.e

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.exception.ApolloException
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.android.api.stats.AggregatedStat
import com.netflix.android.api.stats.Stats
import com.netflix.android.api.stats.StatsStatus
import com.netflix.mediaclient.NetworkError as Log
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.data.e.AppView
import com.netflix.nfgsdk.internal.graphql.data.e.NGPStat_UnknownStatDefinitionError
import com.netflix.nfgsdk.internal.graphql.data.e.NGPStat_SubmitStatValueInput
import com.netflix.nfgsdk.internal.graphql.data.e.NGPStat_SubmitStatValueSuccess
import com.netflix.nfgsdk.internal.graphql.data.SubmitStatsBatchMutation
import com.netflix.nfgsdk.internal.stats.StatsException
import com.netflix.nfgsdk.internal.stats.db.Stat
import com.netflix.nfgsdk.internal.stats.StatsHelper as StatResults
import kotlinx.coroutines.runBlocking

class SubmitStatWorkflow(private val userAgent: UserAgent, private val statsList: List<Stat>) :
    StatSubmitter {

    /**
     * Keeps the list order, which mapResults relies on when it pairs each reply with statsList by
     * index.
     */
    private val statEntries =
        statsList.map { NGPStat_SubmitStatValueInput(it.name, it.value, it.uniqueKey) }
    val mutation = SubmitStatsBatchMutation(statEntries)

    @Throws(StatsException::class, InterruptedException::class)
    override fun submitStats(): List<Stats.SubmitStatResult> = runBlocking {
        Log.debug(TAG, "executing SubmitStatsBatchRequest")
        statsList.forEach { Log.debug(TAG, it.toString()) }

        // Kept outside the try so the catch block can look at the errors of a response that
        // dataAssertNoErrors rejected.
        var response: ApolloResponse<SubmitStatsBatchMutation.Data>? = null
        try {
            response = userAgent.valueOf().mutate(mutation)
            // dataAssertNoErrors throws an ApolloException when the response has errors, so a
            // GraphQL error never reaches mapResults.
            return@runBlocking mapResults(response.dataAssertNoErrors.ngpStat_submitStatValues)
        } catch (e: ApolloException) {
            Log.error(TAG, "ApolloException ${e.localizedMessage}")
            // Stays ERROR_INTERNAL unless the failure is a network error or a GraphQL error tagged
            // UNAVAILABLE.
            var statusError = StatsStatus.ERROR_INTERNAL
            if (e is ApolloNetworkException) {
                statusError = StatsStatus.ERROR_NETWORK
            } else {
                // verify it isn't an internal graphql error
                if (!response?.errors.isNullOrEmpty() &&
                            response?.errors?.firstOrNull { error ->
                                error.extensions?.get("errorType") == "UNAVAILABLE"
                            } != null) {
                    statusError = StatsStatus.ERROR_UNAVAILABLE
                }
            }
            // The ApolloException is kept as the cause, so the original failure still travels with
            // the status.
            throw StatsException(statusError, "SubmitStatsBatchRequest threw an exception", e)
        }
    }
    private fun mapResults(results: List<SubmitStatsBatchMutation.NgpStat_submitStatValue>?): List<Stats.SubmitStatResult> {
        // For example, three stats sent with two entries returned gives three results, each
        // ERROR_INTERNAL, because entries can no longer be matched by position.
        if (results == null || results.size != statsList.size) {
            return StatResults.submitAll(StatsStatus.ERROR_INTERNAL, statsList)
        }

        val outResults = mutableListOf<Stats.SubmitStatResult>()

        // Entry i is taken as the answer for statsList[i], so the server must reply in the order
        // the inputs were sent.
        for (i in statsList.indices) {
            val entry = results[i]
            val entryStatus = entry.__typename

            if (entryStatus == NGPStat_SubmitStatValueSuccess.objectType().name) {
                val aggregatedStat =
                    AggregatedStat().apply {
                        name = entry.statOutcome.onNGPStat_SubmitStatValueSuccess?.statDefinitionName
                        // Widened through Number so that any numeric type becomes a Long, for
                        // example 12.0 becomes 12L.
                        value = (entry.statOutcome.onNGPStat_SubmitStatValueSuccess?.aggregatedStatValue as Number).toLong()
                    }
                outResults.add(StatResults.submitStat(
                         StatsStatus.OK, StatResults.toStatItem(statsList[i]), aggregatedStat))
            } else if (entryStatus == NGPStat_UnknownStatDefinitionError.type.name) {
                outResults.add(StatResults.submitStat(
                         StatsStatus.ERROR_UNKNOWN_STAT, StatResults.toStatItem(statsList[i])))
            } else if (entryStatus == AppView.Holder.type.name) {
                outResults.add(StatResults.submitStat(
                        StatsStatus.ERROR_ARCHIVED_STAT, StatResults.toStatItem(statsList[i])))
            } else {
                // An unrecognized typename marks only this stat ERROR_UNKNOWN, and the other
                // entries are still mapped.
                outResults.add(StatResults.submitStat(
                         StatsStatus.ERROR_UNKNOWN, StatResults.toStatItem(statsList[i])))
            }
        }

        return outResults
    }

    companion object {
        private const val TAG = "nf_SubmitStatBatchRequest"
    }
}
