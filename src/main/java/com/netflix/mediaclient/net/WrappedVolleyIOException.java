package com.netflix.mediaclient.net;

import com.android.volley.VolleyError;

import java.io.IOException;

/**
 * Carries a VolleyError (for example a ServerError with the HTTP status) through code that may
 * only throw IOException; the error is the cause.
 */
public final class WrappedVolleyIOException extends IOException {
    public WrappedVolleyIOException(VolleyError error) {
        super(error);
    }

    public VolleyError getVolleyError() {
        return (VolleyError) getCause();
    }
}
