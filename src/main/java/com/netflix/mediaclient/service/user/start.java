package com.netflix.mediaclient.service.user;

import android.content.Context;

/**
 * Logs the user agent's logouts by where they were asked for, and a signed-in user being
 * recovered at start-up.
 */
public final class start {
    private static final String TAG = "nf_userAgent_logout";

    private final Context context;
    private final com.netflix.mediaclient.service.ServiceLocator serviceLocator;

    start(Context context, com.netflix.mediaclient.service.ServiceLocator serviceLocator) {
        this.context = context;
        this.serviceLocator = serviceLocator;
    }

    /** A logout was asked for by the named caller. */
    void JSONException(String caller) {
        final com.netflix.mediaclient.android.app.values foregroundTracker = serviceLocator.JSONException();
        com.netflix.mediaclient.NetworkError.info(TAG, "%s: logout asked for by %s, foreground=%s",
                context.getPackageName(), caller, foregroundTracker != null && foregroundTracker.JSONException());
    }

    /** The last known user was signed in again, so no logout follows. */
    public void AuthFailureError() {
        com.netflix.mediaclient.NetworkError.info(TAG, "%s: last known user recovered", context.getPackageName());
    }
}
