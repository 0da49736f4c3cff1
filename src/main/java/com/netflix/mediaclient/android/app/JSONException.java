package com.netflix.mediaclient.android.app;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the calling thread, on a pool shared by every instance.
 */
public final class JSONException {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public void AuthFailureError(Runnable task) {
        EXECUTOR.execute(task);
    }
}
