package com.netflix.mediaclient.service.msl;

import android.content.Context;

/** The app's handler of MSL network failures (MslUserContext hands it to the client). */
final class NetworkError implements com.netflix.msl.client.c.AuthFailureError {
    private final Context context;

    NetworkError(Context context) {
        this.context = context;
    }
}
