/*
 * Fetches the NgpSdkConfig by wrapping the Android config parameters in a canSendEvent query and
 * sending it through the injected GraphQLRepository.
 */
package com.netflix.nfgsdk.internal.e

import com.apollographql.apollo3.api.Optional
import com.netflix.nfgsdk.internal.graphql.a.GraphQLRepository
import com.netflix.nfgsdk.internal.graphql.data.canSendEvent
import com.netflix.nfgsdk.internal.graphql.data.e.AndroidSdkConfigParams
import com.netflix.nfgsdk.internal.graphql.data.e.SdkConfigParams

internal class SessionConfigLoader(
    private val androidConfigParams: AndroidSdkConfigParams,
    private val graphQLRepository: GraphQLRepository
) {

    suspend fun load(): canSendEvent.NgpSdkConfig {
        val query = canSendEvent(
            SdkConfigParams(Optional.presentIfNotNull(androidConfigParams))
        )

        // dataAssertNoErrors throws when the response has GraphQL errors or no data, so load
        // either returns a config or fails.
        return graphQLRepository.query(query).dataAssertNoErrors.ngpSdkConfig
    }

    companion object

}
