/*
 * Adapts a callback-based request sender to Apollo's suspending HttpEngine. For each call, execute
 * wraps the Apollo HttpRequest and a fresh listener in a NetworkError request and passes it to
 * dataRequestSender. It then suspends until the listener resumes the coroutine with either an
 * HttpResponse or an exception. Cancelling the waiting coroutine cancels the wrapped request. Each
 * call builds its own listener and request, so concurrent calls share no state.
 */
package com.netflix.nfgsdk.internal.graphql.b.b.c

import android.content.Context

import com.apollographql.apollo3.api.http.HttpHeader
import com.apollographql.apollo3.api.http.HttpRequest
import com.apollographql.apollo3.api.http.HttpResponse
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.apollographql.apollo3.network.http.HttpEngine
import com.netflix.mediaclient.service.c.NetworkError

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

import okio.BufferedSource

import java.io.IOException

/**
 * Holds no connection state of its own; all transport work is delegated to dataRequestSender.
 */
class values(
                private val context: Context,
                private val dataRequestSender: NetworkError
) : HttpEngine {

                /**
                 * Suspends until one listener method resumes the continuation; resuming the same
                 * continuation twice would throw, so each request must report exactly one outcome.
                 */
                override suspend fun execute(request: HttpRequest): HttpResponse =
                                suspendCancellableCoroutine { continuation ->
                                                val dataRequestListener =
                                                                object : com.netflix.nfgsdk.internal.graphql.b.e.NetworkError.AuthFailureError {
                                                                                // The IOException is wrapped in
                                                                                // ApolloNetworkException and kept as its cause, so
                                                                                // Apollo callers see Apollo's network error type.
                                                                                override fun onFailure(e: IOException) {
                                                                                                continuation.resumeWithException(
                                                                                                                                ApolloNetworkException(
                                                                                                                                                "Failed to execute GraphQL http network request",
                                                                                                                                                e
                                                                                                                                )
                                                                                                )
                                                                                }

                                                                                override fun onResponse(
                                                                                                statusCode: Int,
                                                                                                headers: List<HttpHeader>,
                                                                                                bodySource: BufferedSource?
                                                                                ) {
                                                                                                // A missing body fails the call instead of yielding
                                                                                                // an empty response; for example, status 500 with no
                                                                                                // body surfaces as "bodySource was null, statusCode
                                                                                                // = 500".
                                                                                                if (bodySource == null) {
                                                                                                                continuation.resumeWithException(
                                                                                                                                NullPointerException(
                                                                                                                                                "bodySource was null, statusCode = $statusCode"
                                                                                                                                )
                                                                                                                )
                                                                                                                // Returning here stops the continuation from also
                                                                                                                // being resumed by the success path below.
                                                                                                                return
                                                                                                }
                                                                                                // With the NetworkError request, the status passed
                                                                                                // here is always 200 and the headers are the
                                                                                                // request's own, since parseResponse supplies both.
                                                                                                continuation.resume(
                                                                                                                HttpResponse.Builder(
                                                                                                                                                statusCode
                                                                                                                                )
                                                                                                                                                .body(
                                                                                                                                                                bodySource
                                                                                                                                                )
                                                                                                                                                .addHeaders(
                                                                                                                                                                headers
                                                                                                                                                )
                                                                                                                                                .build()
                                                                                                )
                                                                                }
                                                                }
                                                // The request carries both the Apollo request and
                                                // the listener, so the sender needs nothing else to
                                                // complete the call.
                                                val networkRequest =
                                                                com.netflix.nfgsdk.internal.graphql.b.e.NetworkError(
                                                                                request,
                                                                                dataRequestListener
                                                                )
                                                dataRequestSender.values(networkRequest)
                                                // If the caller's coroutine is cancelled while
                                                // waiting, the in-flight request's cancel() is
                                                // called so it does not finish into a continuation
                                                // nobody awaits.
                                                continuation.invokeOnCancellation {
                                                                networkRequest.cancel()
                                                }
                                }

                /**
                 * Does nothing: the injected sender is left untouched when the engine is disposed.
                 */
                override fun dispose() {}
}
