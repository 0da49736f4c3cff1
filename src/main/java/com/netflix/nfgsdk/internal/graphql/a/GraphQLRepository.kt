/*
 * Abstracts how GraphQL queries and mutations are run, each suspending until an Apollo response
 * comes back.
 */
package com.netflix.nfgsdk.internal.graphql.a

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Query
import com.netflix.mediaclient.a.b.c.d.values as RequestPriority

interface GraphQLRepository {

    suspend fun <Q : Query.Data> query(query: Query<Q>): ApolloResponse<Q>

    /**
     * Only mutations take a priority, and it defaults to NORMAL.
     */
    suspend fun <M : Mutation.Data> mutate(
        mutation: Mutation<M>, priority: RequestPriority = RequestPriority.NORMAL
    ): ApolloResponse<M>

}
