package com.netflix.mediaclient.util;

import android.os.Handler;
import android.os.Looper;

/**
 * The main thread: a Handler that posts to it, and checks for being on it.
 */
public final class removeContext {
    public static final Handler JSONException = new Handler(Looper.getMainLooper());

    private removeContext() {
    }

    /** True on the main thread. */
    public static boolean AuthFailureError() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Logs a warning, with the caller's stack, when called off the main thread. */
    public static void NetworkError() {
        if (!AuthFailureError()) {
            com.netflix.mediaclient.NetworkError.warn("nf_thread", new IllegalStateException(
                    "Expected the main thread, running on " + Thread.currentThread().getName()));
        }
    }
}
