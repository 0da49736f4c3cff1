/*
 * Wraps one Apollo HttpRequest as a request of the base AuthFailureError type and routes its
 * outcomes to a listener. Body text, headers and the session string are all derived from the
 * wrapped request. A response string is forwarded as a body source with status 200, and a failed
 * status is forwarded as an IOException. The listener must be non-null whenever either outcome
 * arrives.
 */
package com.netflix.nfgsdk.internal.graphql.b.e

import com.apollographql.apollo3.api.http.HttpHeader
import com.apollographql.apollo3.api.http.HttpRequest
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.net.valueOf
import com.netflix.mediaclient.service.webclient.volley.StatusCodeError

import okhttp3.ResponseBody.Companion.toResponseBody

import okio.Buffer
import okio.BufferedSource

import org.json.JSONObject

import java.io.IOException

class NetworkError(
                private val request: HttpRequest,
                private val listener: NetworkError.AuthFailureError?
) : com.netflix.mediaclient.service.msl.a.AuthFailureError<Any>() {

                /**
                 * Returns the raw string unchanged, while the listener receives the same text
                 * re-wrapped as a BufferedSource along with the request's headers, not any
                 * response headers.
                 */
                override fun parseResponse(response: String): Any {
                                return response.also {
                                                // requireNotNull throws IllegalArgumentException if
                                                // this request was built with a null listener.
                                                requireNotNull(listener).onResponse(
                                                                200,
                                                                request.headers,
                                                                it.toResponseBody().source()
                                                )
                                }
                }

                override fun onStatus(status: Status) {
                                // The failure is passed on as an IOException whose cause is a
                                // StatusCodeError. If status.AuthFailureError() is null, the
                                // message falls back to a fixed text that includes
                                // status.JSONException().
                                requireNotNull(listener).onFailure(
                                                IOException(
                                                                StatusCodeError(
                                                                                status.JSONException(),
                                                                                status.AuthFailureError()
                                                                                                ?: "Null Status message in NetflixApolloMslVolleyRequest.onFailure with code ${status.JSONException()}"
                                                                )
                                                )
                                )
                }

                override fun resultCode(): Any {
                                return valueOf.BROWSE
                }

                override fun getSession(): String {
                                // Round-trips the body through JSONObject, so a body that is not a
                                // JSON object throws JSONException here.
                                return JSONObject(dumpEvent()).toString()
                }

                /**
                 * Buffers the whole request body in memory and reads it as UTF-8; a request with
                 * no body fails with IllegalStateException.
                 */
                override fun dumpEvent(): String {
                                val body =
                                                checkNotNull(request.body) {
                                                                "request.body() was null in NetflixApolloVolleyWebClientRequest"
                                                }
                                val buffer = Buffer()
                                body.writeTo(buffer)
                                return buffer.readUtf8()
                }

                /**
                 * Copies every request header into the map; when two headers share a name, the
                 * later one overwrites the earlier.
                 */
                override fun NetworkError(headers: MutableMap<String, String>) {
                                request.headers.forEach {
                                                headers[it.name] = it.value
                                }
                }
                interface AuthFailureError {
                                /**
                                * Called when a response is received.
                                */
                                fun onResponse(
                                                statusCode: Int,
                                                headers: List<HttpHeader>,
                                                bodySource: BufferedSource?
                                )

                                /**
                                * Called when the request fails.
                                */
                                fun onFailure(e: IOException)
                }
                override fun reportOnDiscreteEvent(): String {
                                return "nf_NetflixApolloMslVolleyRequest"
                }

                /**
                 * Does nothing, because results reach callers only through the listener in
                 * parseResponse and onStatus.
                 */
                override fun deliver(response: Any?) {}

                companion object
}
