/*
 * Implements GraphQLRepository over the Apollo client held by netflixApolloClient. Both query and
 * mutate build an ApolloCall, tag it with a priority header and force HTTP POST. They then execute
 * the call inside executeCall and return the raw response without checking it for errors.
 */
package com.netflix.nfgsdk.internal.graphql.b

import com.apollographql.apollo3.ApolloCall
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.http.HttpMethod
import com.netflix.mediaclient.a.e.c.AuthFailureError as NetflixApolloClient
import com.netflix.mediaclient.a.b.c.d.values as RequestPriority
import com.netflix.nfgsdk.internal.graphql.a.GraphQLRepository

import io.reactivex.Observable

internal class NetworkError(
    private val netflixApolloClient: NetflixApolloClient,
    destroyObservable: Observable<Unit>
) : GraphQLRepository {

    override suspend fun <Q : Query.Data> query(query: Query<Q>): ApolloResponse<Q> {
        val call = netflixApolloClient.client.query(query)

        // Queries always send NORMAL priority, and the header value is its toString text.
        call.addHttpHeader(
            name = "X-Netflix-Internal-Volley-Priority",
            value = RequestPriority.NORMAL.toString()
        ).httpMethod(HttpMethod.Post)

        return call.executeCall {
            call.execute()
        }
    }

    override suspend fun <M : Mutation.Data> mutate(
        mutation: Mutation<M>,
        priority: RequestPriority
    ): ApolloResponse<M> {
        val call = netflixApolloClient.client.mutation(mutation)
        // The caller's priority, NORMAL by the interface default, goes into the same header.
        call.addHttpHeader(
            name = "X-Netflix-Internal-Volley-Priority",
            value = priority.toString()
        ).httpMethod(HttpMethod.Post)

        return call.executeCall {
            call.execute()
        }
    }

    /**
     * Runs block in the caller's coroutine and returns its response unchanged; because it is
     * inline, block may call the suspending execute.
     */
    private suspend inline fun <O : Operation.Data> ApolloCall<O>.executeCall(block: () -> ApolloResponse<O>): ApolloResponse<O> {
        return block()
    }

}
