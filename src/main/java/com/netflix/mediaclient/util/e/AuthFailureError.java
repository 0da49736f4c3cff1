package com.netflix.mediaclient.util.e;

/**
 * A retry delay policy.
 */
public interface AuthFailureError {
    /** The next delay in milliseconds, or -1 when no more retries are allowed. */
    long JSONException();

    /** True while retries are still allowed. */
    boolean AuthFailureError();
}
