/*
 * Fixed-status counterpart of NetflixStatus: it holds only a StatusCode, has no setters, and
 * always reports a null message and a false flag.
 */
package com.netflix.mediaclient.android.app;

import com.netflix.mediaclient.StatusCode;

public final class ParseError extends valueOf {

    /**
     * Package-private, and unlike NetflixStatus it accepts a null status code.
     */
    ParseError(StatusCode statusCode) {
        AuthFailureError = statusCode;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("NetflixImmutableStatus, ");
        sb.append(AuthFailureError);
        return sb.toString();
    }

    @Override
    public final String AuthFailureError() {
        return null;
    }

    @Override
    public final boolean Request() {
        return false;
    }
}
