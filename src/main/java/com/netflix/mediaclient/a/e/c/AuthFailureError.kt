/*
 * Builds a single Apollo GraphQL client from a config object when the class is constructed. The
 * config supplies an optional dispatcher, the server URL, the HTTP engine and a flag for automatic
 * persisted queries. Property initializers run in declaration order, so `dispatcher` is resolved
 * before `client` reads it.
 */
package com.netflix.mediaclient.a.e.c

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.http.DefaultHttpRequestComposer
import com.apollographql.apollo3.api.http.HttpMethod
import com.apollographql.apollo3.network.http.HttpNetworkTransport
import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import kotlinx.coroutines.Dispatchers

/**
 * ApolloClient wrapper to have an extended config support.
 */
class AuthFailureError @Throws(
    KeyManagementException::class,
    KeyStoreException::class,
    NoSuchAlgorithmException::class,
    NoSuchProviderException::class,
) constructor(
    private val config: com.netflix.nfgsdk.internal.graphql.a.e.AuthFailureError,
) {

    /**
     * Uses the config's dispatcher when it returns one, and `Dispatchers.IO` when it returns null.
     */
    private val dispatcher = config.JSONException() ?: Dispatchers.IO

    init {
        // Only reads the tag when logging is enabled.
        if (com.netflix.mediaclient.NetworkError.isEnabled()) {
            logTag
        }
    }

    /**
     * Built once per instance and exposed as is, so config changes made after construction do not
     * reach this client.
     */
    val client = (
            ApolloClient.Builder()
                .requestedDispatcher(dispatcher)
                .networkTransport(
                    HttpNetworkTransport.Builder()
                        .httpRequestComposer(
                            DefaultHttpRequestComposer(
                                serverUrl = config.valueOf()
                            )
                        )
                        .httpEngine(config.NetworkError())
                        .build()
                )
            ).run {
            // When the flag is set, persisted queries are sent by POST for both queries and
            // mutations; otherwise the builder passes through unchanged.
            if (config.values()) {
                autoPersistedQueries(HttpMethod.Post, HttpMethod.Post)
            } else {
                this
            }
        }.build()

    private companion object : com.netflix.mediaclient.valueOf("NetflixApolloClient")

}
