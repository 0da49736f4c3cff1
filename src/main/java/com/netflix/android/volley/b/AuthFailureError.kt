/*
 * Holds the settings that a GraphQL client reads through the overridden accessors, and works out a
 * response charset from HTTP headers. The three-argument constructor stores the context, GraphQL
 * base URL and request sender, then builds the engine from the context and sender. The no-argument
 * constructor leaves every field null or false. No code in this class assigns dispatcher or
 * connectionFailed, so their getters return null and false.
 */
package com.netflix.android.volley.b

import android.content.Context
import com.apollographql.apollo3.network.http.HttpEngine
import com.netflix.mediaclient.service.c.NetworkError
import kotlinx.coroutines.CoroutineDispatcher

class AuthFailureError : com.netflix.nfgsdk.internal.graphql.a.e.AuthFailureError {
    private var baseUrl: String? = null
    private var connectionFailed = false
    private var dataRequestSender: NetworkError? = null
    private var context: Context? = null
    private var graphQlBaseUrl: String? = null
    private var dispatcher: CoroutineDispatcher? = null
    private var engine: com.netflix.nfgsdk.internal.graphql.b.b.c.values? = null

    constructor()

    constructor(context: Context, graphQlBaseUrl: String, dataRequestSender: NetworkError) {
        this.context = context
        this.graphQlBaseUrl = graphQlBaseUrl
        this.dataRequestSender = dataRequestSender
        // baseUrl and graphQlBaseUrl hold the same URL, and valueOf returns baseUrl.
        baseUrl = graphQlBaseUrl
        engine = com.netflix.nfgsdk.internal.graphql.b.b.c.values(context, dataRequestSender)
    }

    override fun valueOf(): String? {
        return baseUrl
    }

    override fun JSONException(): CoroutineDispatcher? {
        return dispatcher
    }

    override fun values(): Boolean {
        return connectionFailed
    }

    override fun NetworkError(): HttpEngine? {
        // Returns the engine cast to HttpEngine; the result is null after no-argument
        // construction.
        return engine as HttpEngine?
    }

    companion object {
        /**
         * Returns the charset named in the Content-Type header, "UTF-8" for JSON content
         * without an explicit charset, and "ISO-8859-1" otherwise.
         */
        @JvmStatic
        fun valueOf(headers: Map<String, String>): String {
            var parsedCharset: String? = null
            val contentType = headers["Content-Type"]
            var seemsToBeJson = false
            if (contentType != null) {
                // Index 0 is the media type and later entries are parameters; for example,
                // "application/json; charset=utf-16" gives "application/json" and "
                // charset=utf-16".
                val params = contentType.split(";").dropLastWhile { it.isEmpty() }.toTypedArray()
                for (i in 1 until params.size) {
                    // Each parameter is trimmed and split on '='. Only an exact two-part pair with
                    // the lowercase key "charset" matches, so "Charset=x" and "charset=a=b" are
                    // skipped, and the first match wins.
                    val pair = params[i].trim().split("=").dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (pair.size == 2 && pair[0] == "charset") {
                        parsedCharset = pair[1]
                        break
                    }
                }
                // The JSON default applies only when no charset was found and the untrimmed media
                // type equals application/json ignoring case, so "application/json ;x=y" still
                // yields ISO-8859-1.
                if (parsedCharset == null && params.size > 0 && params[0].equals("application/json", ignoreCase = true)) {
                    seemsToBeJson = true
                }
            }
            // For example, a missing Content-Type header yields "ISO-8859-1", and "text/plain;
            // charset=UTF-16" yields "UTF-16" exactly as written.
            return parsedCharset ?: if (seemsToBeJson) {
                "UTF-8"
            } else {
                "ISO-8859-1"
            }
        }
    }
}
