// Stand-in for Bugsnag's Android notifier (com.bugsnag:bugsnag-android, not served): only the
// members the SDK calls. It keeps the breadcrumbs and runs the error callbacks on notify, and
// reports nowhere. See README, "Stand-ins".
package com.bugsnag.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class Bugsnag {
    private static Configuration configuration;
    private static final List<OnErrorCallback> callbacks = new ArrayList<>();
    private static final List<String> breadcrumbs = new ArrayList<>();

    private Bugsnag() {
    }

    public static synchronized void start(Context context, Configuration config) {
        configuration = config;
    }

    public static synchronized void addOnError(OnErrorCallback callback) {
        callbacks.add(callback);
    }

    /** Builds the event and runs the callbacks; the event is then dropped, as nothing is reported. */
    public static synchronized void notify(Throwable error) {
        Event event = new Event(error, new ArrayList<>(breadcrumbs));
        for (OnErrorCallback callback : callbacks) {
            if (!callback.onError(event)) {
                return;
            }
        }
    }

    public static synchronized void leaveBreadcrumb(String message) {
        breadcrumbs.add(message);
        int max = configuration == null ? Configuration.DEFAULT_MAX_BREADCRUMBS : configuration.getMaxBreadcrumbs();
        while (breadcrumbs.size() > max) {
            breadcrumbs.remove(0);
        }
    }
}
