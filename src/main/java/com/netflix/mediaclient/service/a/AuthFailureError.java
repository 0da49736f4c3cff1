package com.netflix.mediaclient.service.a;

import android.content.Context;

import com.netflix.android.api.common.CrashReporterConfig;

/**
 * A crash reporter: configured from the context, started, then told of handled exceptions and
 * breadcrumbs.
 */
public interface AuthFailureError {
    /** Builds the reporter's configuration. */
    void AuthFailureError(Context context);

    /** The configuration built. */
    CrashReporterConfig values(Context context);

    /** Configures and starts the reporter. */
    void valueOf(Context context);

    void valueOf(Throwable error);

    void NetworkError(String description);
}
