/*
 * Collects static helpers used across the networking layer. They create Volley dispatchers, pick
 * factory implementations by comparing a value from `util.NetworkError.JSONException()` with 28,
 * read a stream to text and run a block only when three values are non-null. Other helpers hide
 * the soft keyboard from a fragment, keep one lazily created `reinitForVppa`, map Volley errors to
 * `NetflixStatus` and assemble an MSL message from an MSL client exception.
 */
package com.netflix.mediaclient.d

import android.content.Context
import android.media.UnsupportedSchemeException
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.android.volley.NetworkDispatcher
import com.android.volley.ResponseDelivery
import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.ServerError
import com.android.volley.VolleyError
import com.android.volley.Network
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.NetflixStatus
import com.netflix.mediaclient.service.user.reinitForVppa
import com.netflix.mediaclient.service.webclient.volley.ParseException
import com.netflix.mediaclient.service.webclient.volley.ParsingException
import com.netflix.mediaclient.service.webclient.volley.StatusCodeError
import com.netflix.msl.MslCryptoException
import com.netflix.msl.MslEntityAuthException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.UUID
import java.util.concurrent.BlockingQueue

@Suppress("SwallowedException")
open class NetworkUtils {

    /**
     * `open` so subclasses can return their own dispatcher. The four Volley arguments are passed
     * in the same order they are received.
     */
    open fun newEventSender(queue: BlockingQueue<Request<*>>?, dispatcher: Network?, delivery: com.android.volley.Cache?, jsLogger: ResponseDelivery?, tag: String?): NetworkDispatcher {
        return NetworkDispatcher(queue, dispatcher, delivery, jsLogger)
    }

    companion object {

        private var vppaInstance: reinitForVppa? = null

        @JvmStatic
        @Synchronized
        @Throws(UnsupportedSchemeException::class)
        fun createSyncFactory(uuid: UUID?): com.netflix.mediaclient.d.c.valueOf {
            // At 28 or above, `values(uuid)` is used; below that, `JSONException(uuid)`. This
            // method is synchronized, while `createFactory` makes the same choice unsynchronized.
            if (com.netflix.mediaclient.util.NetworkError.JSONException() >= 28) {
                return values(uuid)
            }
            return JSONException(uuid) }

        @JvmStatic
        @Throws(UnsupportedSchemeException::class)
        fun createFactory(deviceId: UUID?): NetworkError {
            if (com.netflix.mediaclient.util.NetworkError.JSONException() >= 28) {
                return values(deviceId)
            }
            return JSONException(deviceId) }

        @JvmStatic
        fun readText(input: java.io.InputStream?): String {
            // Decodes with the platform default charset, because no charset is given.
            val br = java.io.BufferedReader(java.io.InputStreamReader(input))
            val sb = StringBuilder()
            var line1: String?
            try {
                do {
                    line1 = br.readLine()
                    if (line1 != null)
                        // Each line gets "\n" appended, so "a\r\nb" becomes "a\nb\n", and an empty
                        // stream gives "".
                        sb.append(line1 + "\n")
                } while (line1 != null)
            } catch (ignored: java.io.IOException) {
            } finally {
                try {
                    // Only the caller's stream is closed, and any failure while closing it is
                    // ignored.
                    input?.close()
                } catch (ignored: java.io.IOException) {
                }
            }
            return sb.toString()
        }

        @JvmStatic
        fun <T1, T2, T3, R> runIfAllNotNull(v1: T1?, v2: T2?, v3: T3?, block: (T1, T2, T3) -> R) = if (v1 == null || v2 == null || v3 == null) null else block(v1, v2, v3)

        @JvmStatic
        fun Fragment.hideKeyboard(): Boolean {
            val inputMethodManager = context?.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // With nothing focused, this uses a new detached `View`, which has no window token.
            val view = activity?.currentFocus ?: View(context)
            return inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }

        @JvmStatic
        @Synchronized
        fun getVppaInstance(context: Context?): reinitForVppa = vppaInstance ?: reinitForVppa(
            context
        ).also {
            vppaInstance = it
        }

        @JvmStatic
        fun toNetflixStatus(error: VolleyError, statusCodeOnException: StatusCode?): NetflixStatus {
            //Convert error to status
            val log = error.message
            // Branches are tested top to bottom, so an error matching several types takes the
            // first match. Unmatched errors are mapped from their cause by `toStatusCode`.
            val status = when (error) {
                is ParsingException -> ParsingException.NetworkError(log)
                is ParseException -> StatusCode.RESPONSE_PARSE_ERROR
                is ServerError -> StatusCode.SERVER_ERROR
                is NoConnectionError -> StatusCode.NO_CONNECTIVITY
                is StatusCodeError -> error.JSONException()
                else -> NetworkUtils.toStatusCode(error)
            }
            // When the mapping gives null, the caller's fallback is used, and that fallback may
            // itself be null.
            val statusCode = status ?: statusCodeOnException
            val netflixStatus = NetflixStatus(statusCode)
            error.networkTimeMs
            error.cause
            return netflixStatus
        }

        @JvmStatic
        fun toStatusCode(ex: VolleyError): StatusCode? {
            val cause = ex.cause
            // Only the direct cause is inspected, so an error with no cause maps to null.
            cause ?: return null

            // For example, a cause of `SocketTimeoutException` maps to
            // `NET_SOCKET_TIMEOUT_EXCEPTION`, and any other cause type maps to null.
            if (cause is UnknownHostException) return StatusCode.NET_UNKNOWN_HOST_EXCEPTION
            if (cause is ConnectException) return StatusCode.NET_CONNECTION_EXCEPTION
            if (cause is SocketTimeoutException) return StatusCode.NET_SOCKET_TIMEOUT_EXCEPTION

            return null
        }

        @JvmStatic
        @Throws(MslEntityAuthException::class, MslCryptoException::class)
        fun buildMslMessage(exception: com.netflix.msl.client.c.NetworkError): com.netflix.msl.d.AuthFailureError {
            val userData = exception.ServerError()
            val userAuthData = com.netflix.msl.i.AuthFailureError(userData.JSONException(), userData.values())
            val cryptoData = com.netflix.nfgsdk.internal.graphql.data.c.values(userData.NetworkError())
            val requestName = com.netflix.msl.f.NetworkError.NetworkError(exception.Request())
            // May be null, in which case the message is built without error bytes.
            val mslErrorBytes = readMslBytes(exception)

            return com.netflix.msl.d.send(exception.NetworkError(), requestName, userAuthData, cryptoData, mslErrorBytes)
        }

        private fun readMslBytes(exception: com.netflix.msl.client.c.NetworkError): ByteArray? {
            // Returns null when the exception carries no error response or the conversion throws;
            // any exception from the conversion is swallowed.
            val mslErrorResponse = exception.ParseError()
            var mslErrorBytes: ByteArray? = null
            if (mslErrorResponse != null) {
                try {
                    mslErrorBytes = com.netflix.msl.f.NetworkError.values(mslErrorResponse)
                } catch (ignored: Exception) {
                }

            }
            return mslErrorBytes
        }
    }
}
