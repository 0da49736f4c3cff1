package com.netflix.mediaclient.service.msl.a;

/**
 * Text helpers for the query text the MSL requests send.
 */
public final class ServerError {
    private ServerError() {
    }

    /** The query text on one line: each run of whitespace becomes one space, ends trimmed. */
    public static String AuthFailureError(String query) {
        return query.trim().replaceAll("\\s+", " ");
    }
}
