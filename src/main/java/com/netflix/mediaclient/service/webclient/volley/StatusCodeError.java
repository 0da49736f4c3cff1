/*
 * A Volley error that also carries an app StatusCode, so failure handlers can read the status
 * through JSONException() alongside the optional message or cause passed to VolleyError.
 */
package com.netflix.mediaclient.service.webclient.volley;

import com.android.volley.VolleyError;
import com.netflix.mediaclient.StatusCode;

public class StatusCodeError extends VolleyError {
    private final StatusCode statusCode;

    /**
     * Creates an error with neither a message nor a cause, only the status.
     */
    public StatusCodeError(StatusCode statusCode) {
        this.statusCode = statusCode;
    }

    public StatusCodeError(StatusCode statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public StatusCodeError(StatusCode statusCode, Throwable cause) {
        super(cause);
        this.statusCode = statusCode;
    }

    public final StatusCode JSONException() {
        return this.statusCode;
    }
}
