package com.netflix.mediaclient.android.app;

import com.netflix.mediaclient.StatusCode;

/**
 * The outcome of an SDK operation: a StatusCode, and for some failures a message for the user.
 */
public interface Status {
    StatusCode JSONException();

    /** True when the operation succeeded. */
    boolean NetworkError();

    /** True when the operation failed. */
    boolean valueOf();

    /** True when it failed for a network reason (offline, unknown host, ...). */
    boolean values();

    String AuthFailureError();

    /** True when the message should be shown to the user. */
    boolean Request();
}
