/*
 * Fetches one aggregated stat by name with a GraphQL query and blocks the calling thread until the
 * query finishes. The typename of the returned entry picks the status of the AggregatedStatResult.
 * Only the success typename carries an AggregatedStat built from the response. A network failure
 * becomes ERROR_NETWORK, and a GraphQL error tagged UNAVAILABLE becomes ERROR_UNAVAILABLE. Every
 * other failure becomes ERROR_UNKNOWN, so callers get a result instead of an ApolloException.
 */
package com.netflix.nfgsdk.internal.stats.e

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.exception.ApolloException
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.android.api.stats.AggregatedStat
import com.netflix.android.api.stats.Stats
import com.netflix.android.api.stats.StatsStatus
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.data.e.CommandValue
import com.netflix.nfgsdk.internal.graphql.data.e.addContextType
import com.netflix.nfgsdk.internal.graphql.data.e.NGPStat_UnknownStatDefinitionError
import com.netflix.nfgsdk.internal.graphql.data.GetAggregatedStatValueQuery as AggregatedStatQuery
import com.netflix.nfgsdk.internal.stats.StatsHelper as StatResults
import kotlinx.coroutines.runBlocking

class AggregatedStatFetcher(val userAgent: UserAgent) {
    @Throws(InterruptedException::class)
    fun fetchAggregatedStat(statName: String): Stats.AggregatedStatResult = runBlocking {
        // Declared outside the try so the catch block can still read the GraphQL errors after
        // dataAssertNoErrors throws.
        var response: ApolloResponse<*>? = null
        try {
            val queryResponse = userAgent.valueOf().query(AggregatedStatQuery(statName))
            response = queryResponse
            // Apollo's dataAssertNoErrors throws an ApolloException when the response has errors,
            // which sends control to the catch block with response already set.
            val results = queryResponse.dataAssertNoErrors

            // result must be ok or send an error
            val result = results.ngpStat_aggregatedStatValue
            // A null result has a null typename, matches none of the branches and ends up as
            // ERROR_UNKNOWN.
            if (result?.__typename == CommandValue.Holder.type.name) {
                val aggregatedStat =
                    AggregatedStat().apply {
                        // The value is widened through Number so any numeric type fits, for
                        // example 7.0 becomes 7L.
                        value = (result!!.aggregatedStatOutcome.onNGPStat_StatValueSuccess?.aggregatedStatValue as Number).toLong()
                        name = result.aggregatedStatOutcome.onNGPStat_StatValueSuccess!!.statDefinitionName
                    }
                return@runBlocking StatResults.aggregatedResult(StatsStatus.OK, aggregatedStat)
            } else if (result?.__typename == NGPStat_UnknownStatDefinitionError.type.name) {
                return@runBlocking StatResults.aggregatedResult(
                        StatsStatus.ERROR_UNKNOWN_STAT)
            } else if (result?.__typename == addContextType.type.name) {
                return@runBlocking StatResults.aggregatedResult(StatsStatus.ERROR_STAT_VALUE_NOT_FOUND)
            } else {
                return@runBlocking StatResults.aggregatedResult(StatsStatus.ERROR_UNKNOWN)
            }
        } catch (ex: ApolloException) {
            // Network failures are checked first, so they are never reported as UNAVAILABLE even
            // if errors were recorded.
            if (ex is ApolloNetworkException) {
                return@runBlocking StatResults.aggregatedResult(StatsStatus.ERROR_NETWORK)
            }

            // verify it isn't an internal graphql error
            if (response != null && response.hasErrors()) {
                // One error whose extensions give errorType "UNAVAILABLE" is enough, and the other
                // errors are not looked at.
                if (response.errors?.firstOrNull { error ->
                            error.extensions?.get("errorType") == "UNAVAILABLE"
                        } != null) {
                    return@runBlocking StatResults.aggregatedResult(StatsStatus.ERROR_UNAVAILABLE)
                }
            }

            // Covers GraphQL errors without the UNAVAILABLE tag and any other ApolloException.
            return@runBlocking StatResults.aggregatedResult(StatsStatus.ERROR_UNKNOWN)
        }
    }
}
