package com.netflix.mediaclient.android.app;

import android.app.Activity;

/**
 * Whether the app is in the foreground, from its activities' starts and stops.
 */
public interface values {
    /** True while at least one activity is started. */
    boolean JSONException();

    /** The number of created activities, counted from 1. */
    int NetworkError();

    void NetworkError(JSONException listener);

    /** Counts the activity as started, for one that started before tracking began. */
    void values(Activity activity);

    /** True while no activity is started. */
    boolean AuthFailureError();

    interface JSONException {
        /** The app came to the foreground. */
        void JSONException(values tracker);

        /** The app went to the background. */
        void values(values tracker);
    }
}
