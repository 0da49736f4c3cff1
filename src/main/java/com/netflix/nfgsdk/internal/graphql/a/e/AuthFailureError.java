package com.netflix.nfgsdk.internal.graphql.a.e;

import com.apollographql.apollo3.network.http.HttpEngine;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * What NetflixApolloClient is built from.
 */
public interface AuthFailureError {
    String valueOf();

    /** The dispatcher to run calls on, or null for the default. */
    CoroutineDispatcher JSONException();

    /** Whether automatic persisted queries are on. */
    boolean values();

    HttpEngine NetworkError();
}
