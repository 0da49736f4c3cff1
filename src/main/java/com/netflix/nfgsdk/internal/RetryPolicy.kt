/*
 * A Volley retry policy that starts at a given timeout (2500 ms by default) and grows it by the
 * backoff multiplier on each retry. Once the retry count passes the maximum, it rethrows the error
 * so Volley gives up. The companion also logs deep links. It rebuilds the intent's URI with a
 * source parameter, taken from launch info or from the URI's own "source" query, and adds that
 * string and the launch info to the logging context.
 */
package com.netflix.nfgsdk.internal

import android.content.Intent
import android.net.Uri
import com.android.volley.VolleyError
import com.netflix.cl.Logger
import com.netflix.cl.model.context.DeepLinkInput
import com.netflix.cl.model.context.DeepLinkSharedContext
import com.netflix.mediaclient.util.init

/**
 * Retry policy that grows the timeout on each retry, up to a fixed number of retries.
 */
class RetryPolicy @JvmOverloads constructor(initialTimeoutMs: Int = 2500) : com.android.volley.RetryPolicy {
    /**
     * All four fields are set in the init block; only the timeout and retry count change
     * afterwards, and only through retry.
     */
    private var currentTimeoutMs: Int
    private var currentRetryCount: Int
    private val maxNumRetries: Int
    private val backoffMultiplier: Float

    override fun getCurrentTimeout(): Int {
        return currentTimeoutMs
    }

    override fun getCurrentRetryCount(): Int {
        return currentRetryCount
    }

    @Throws(VolleyError::class)
    override fun retry(error: VolleyError) {
        currentRetryCount++
        currentTimeoutMs = (currentTimeoutMs + currentTimeoutMs * backoffMultiplier).toInt()
        if (!hasAttemptRemaining()) {
            throw error
        }
    }

    private fun hasAttemptRemaining(): Boolean {
        // The count rises before this check, so with a maximum of 2, retries one and two pass and
        // the third throws, allowing three attempts in total.
        return currentRetryCount <= maxNumRetries
    }

    override fun toString(): String {
        // Produces text such as "RetryPolicy: <hash>, 1 / 2 [5000ms]".
        return String.format(
                (javaClass.simpleName
                        + ": %d, %d / %d [%dms]"),
                hashCode(), currentRetryCount, maxNumRetries, currentTimeoutMs
        )
    }

    companion object {
        private const val DEFAULT_MAX_RETRIES = 2
        private const val DEFAULT_BACKOFF_MULT = 1.0f

        /**
         * The separator is chosen only when a URI exists; with a null URI the builder is empty and
         * ends up as just "source=" plus the value.
         */
        private fun appendSource(builder: StringBuilder, uri: Uri?, source_: String) {
            if (init.JSONException(source_)) {
                if (uri != null) {
                    if (init.NetworkError(uri.query)) {
                        builder.append("?")
                    } else {
                        builder.append("&")
                    }
                }
                builder.append("source=").append(source_)
            }
        }

        /**
         * Android's Uri.getQueryParameters throws for non-hierarchical URIs; catching Throwable
         * turns that, or any other failure, into null.
         */
        private fun sourceParams(uri: Uri?): List<String>? {
            if (uri == null) {
                return null
            }
            try {
                return uri.getQueryParameters("source")
            } catch (ignored: Throwable) {
            }
            return null
        }

        @JvmStatic
        fun logDeepLink(intent: Intent?) {
            if (intent == null) {
                return
            }
            val launchInfo = com.netflix.msl.client.e.values.AuthFailureError(intent)
            val data = intent.getData()
            val builder = (data?.let { StringBuilder(it.toString()) }?: StringBuilder())
            val source = launchInfo?.NetworkError_3
            // The launch info's source wins when it passes the check; otherwise the first "source"
            // query value is appended after the URI, even though that URI already contains it.
            if (launchInfo != null && init.JSONException(source)) {
                appendSource(builder, data, launchInfo.NetworkError_3)
            } else {
                val sourceParams = sourceParams(data)
                if (sourceParams != null && sourceParams.size > 0) {
                    appendSource(builder, data, sourceParams[0])
                }
            }
            val deepLinkUri = builder.toString()
            if (init.JSONException(deepLinkUri)) {
                Logger.addContext(DeepLinkInput(deepLinkUri, 1.0))
            }
            // The shared context is added whenever launch info exists, whether or not a URI string
            // was logged.
            launchInfo?.let {
                Logger.addContext(DeepLinkSharedContext(launchInfo.values))
            }
        }
    }

    init {
        currentRetryCount = 0
        currentTimeoutMs = initialTimeoutMs
        maxNumRetries = DEFAULT_MAX_RETRIES
        backoffMultiplier = DEFAULT_BACKOFF_MULT
    }
}
