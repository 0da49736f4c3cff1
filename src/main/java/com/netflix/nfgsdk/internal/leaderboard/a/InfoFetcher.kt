/*
 * Fetches the descriptive info for a named leaderboard and maps the response to an info result
 * with a status. fetchInfo builds the query, runs it through the client obtained from the user
 * agent, and passes the response data to toResult. toResult checks the type name returned for the
 * leaderboard.
 */
package com.netflix.nfgsdk.internal.leaderboard.a

import com.apollographql.apollo3.exception.ApolloException
import com.netflix.android.api.leaderboard.LeaderboardStatus
import com.netflix.android.api.leaderboard.Leaderboards
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.data.e.NGPLeaderboard
import com.netflix.nfgsdk.internal.graphql.data.e.NotFoundErrorType

class InfoFetcher(private val leaderboardName: String, private val userAgent: UserAgent) {
    suspend fun fetchInfo(): Leaderboards.LeaderboardInfoResult {
        val q = com.netflix.nfgsdk.internal.graphql.data.values(leaderboardName)
        val response = userAgent.valueOf().query(q)
        return toResult(response.dataAssertNoErrors.valueOf())
    }

    private fun toResult(dataResult: com.netflix.nfgsdk.internal.graphql.data.values.NetworkError?): Leaderboards.LeaderboardInfoResult {
        // These two reads happen before the try, so an exception thrown here is not turned into
        // ERROR_INTERNAL.
        val infoResult = dataResult?.valueOf()
        val info = dataResult?.JSONException()?.values()
        try {
            if (infoResult == NGPLeaderboard.type.name)
                // The leaderboard type matched but its info is absent, so the result is
                // ERROR_UNKNOWN.
                if (info == null)
                    return Leaderboards.LeaderboardInfoResult().apply {
                        this.status = LeaderboardStatus.ERROR_UNKNOWN
                        this.info = null
                    }
                else
                    return Leaderboards.LeaderboardInfoResult().apply {
                        this.status = LeaderboardStatus.OK
                        // The info object is built from two fields of the same returned
                        // leaderboard object.
                        this.info = com.netflix.nfgsdk.internal.leaderboard.e.LeaderboardInfoImpl(dataResult!!.JSONException()!!
                            .valueOf()!!, dataResult.JSONException()!!.values()!!)
                    }
            if (infoResult == NotFoundErrorType.type().name)
                return Leaderboards.LeaderboardInfoResult().apply {
                    this.status = LeaderboardStatus.ERROR_UNKNOWN_LEADERBOARD
                    this.info = null
                }
            // Any other type name, or a null one, is reported as ERROR_UNKNOWN.
            return Leaderboards.LeaderboardInfoResult().apply {
                this.status = LeaderboardStatus.ERROR_UNKNOWN
                this.info = null
            }
        } catch (e: ApolloException) {
            // The message is discarded and the method falls through to ERROR_INTERNAL.
            e.getLocalizedMessage()
        }
        return Leaderboards.LeaderboardInfoResult().apply {
            this.status = LeaderboardStatus.ERROR_INTERNAL
            this.info = null
        }
    }
}
