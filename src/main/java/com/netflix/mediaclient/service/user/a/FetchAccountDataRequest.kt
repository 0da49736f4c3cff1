/*
 * Fetches account data through a GraphQL operation that is set up for a 320 avatar size.
 * getSession serializes the operation into a JSON request string, and parseResponse decodes the
 * server's JSON into AccountData with the same operation. deliver and onStatus are the two exits,
 * and each ends in a single ResponseCallback call. deliver passes the account along, while
 * onStatus first logs an identity error event and then passes null with the failing status.
 */
package com.netflix.mediaclient.service.user.a

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.composeJsonRequest
import com.apollographql.apollo3.api.json.BufferedSinkJsonWriter
import com.apollographql.apollo3.api.json.jsonReader
import com.apollographql.apollo3.api.parseJsonResponse
import com.android.volley.VolleyError
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.net.valueOf
import com.netflix.mediaclient.service.deviceauth.e.AccountData
import com.netflix.mediaclient.service.msl.a.AuthFailureError
import com.netflix.nfgsdk.internal.graphql.data.Logger
import com.netflix.nfgsdk.internal.graphql.data.e.LoggingSchema
import okio.Buffer

class FetchAccountDataRequest(private val responseCallback: ResponseCallback) : AuthFailureError<AccountData?>() {

    interface ResponseCallback {
        fun onResponse(response: AccountData?, status: Status)
    }

    /**
     * One operation instance serves both getSession and parseResponse, so the request and the
     * parsing of its reply always use the same document and avatar size.
     */
    private val operation = Logger(LoggingSchema.AVATAR_SIZE_320).also { it.document() }

    override fun deliver(account: AccountData?) { responseCallback.onResponse(account, com.netflix.mediaclient.android.app.NetworkError.AuthFailureError) }

    // The parsed account is required to be present at this point
    override fun values(response: com.netflix.msl.client.valueOf): AccountData = super.values(response)!!

    @Throws(VolleyError::class)
    override fun parseResponse(response: String): AccountData {
        // Any failure inside the block, such as a reader or parse error or the empty-response
        // case, is rethrown wrapped in a VolleyError, so callers see only that type; even the
        // VolleyError thrown below gets wrapped again.
        return kotlin.runCatching {
            val jsonReader = Buffer().writeUtf8(response).jsonReader()

            operation.parseJsonResponse(
                jsonReader,
                CustomScalarAdapters.Empty
            ).data?.account?.let {
                // The non-local return leaves parseResponse with the converted account fields, so
                // reaching the throw below means either data or account was null.
                return com.netflix.mediaclient.service.webclient.model.leafs.game.NetworkError.values(it.accountFields)
            }
            throw VolleyError("Empty response")
        }.getOrElse { throw VolleyError(it) }
    }

    override fun onStatus(statusCode: Status) {
        // The event details carry the status's numeric value as text and its name, and the event
        // is logged before the callback reports the null account.
        com.netflix.cl.Logger.logEvent(ErrorOccurred(
            ErrorType.identity, ErrorDetails(
                statusCode.JSONException().valueOf().toString(),
                statusCode.JSONException().name,
                null, null, null
            )
        ))
        responseCallback.onResponse(null, statusCode)
    }

    /**
     * Writes the operation's JSON request into an in-memory okio Buffer and reads it back as one
     * UTF-8 string.
     */
    override fun getSession() = Buffer()
        .also { operation.composeJsonRequest(BufferedSinkJsonWriter(it), CustomScalarAdapters.Empty) }.readUtf8()

    override fun dumpEvent(): String = TODO("Not yet implemented")

    override fun resultCode() = valueOf.REFRESH_ACCOUNT
    override fun reportOnDiscreteEvent() = "FetchAccountDataMSLRequest"
}
