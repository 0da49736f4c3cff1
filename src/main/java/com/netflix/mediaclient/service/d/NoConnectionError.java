package com.netflix.mediaclient.service.d;

import android.content.Context;

import com.netflix.mediaclient.util.ExtLogger;

/**
 * Crash helpers: the uncaught-exception hook, the last crash's record (kept by
 * service.d.a.NetworkError under "NF_CrashReport") and handled exceptions.
 */
public final class NoConnectionError {
    static final String CRASH_REPORT_KEY = "NF_CrashReport";

    private NoConnectionError() {
    }

    /** Puts the handler in front of the current default uncaught-exception handler. */
    public static void AuthFailureError(com.netflix.mediaclient.service.d.a.valueOf handler) {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> handler.valueOf(thread, throwable, previous));
    }

    /** The record of the last crash, once: it is removed as it is read. Null when there is none. */
    public static com.netflix.mediaclient.NetworkError AuthFailureError(Context context) {
        String report = ExtLogger.NetworkError(context, CRASH_REPORT_KEY, null);
        if (report == null) {
            return null;
        }
        ExtLogger.JSONException(context, CRASH_REPORT_KEY);
        try {
            return new com.netflix.mediaclient.NetworkError(report);
        } catch (org.json.JSONException e) {
            com.netflix.mediaclient.NetworkError.error("nf_crash", "unreadable crash report", e);
            return null;
        }
    }

    /** Logs an exception that was caught and handled. */
    public static void AuthFailureError(Throwable handled) {
        com.netflix.mediaclient.NetworkError.error("nf_crash", "handled exception", handled);
    }
}
