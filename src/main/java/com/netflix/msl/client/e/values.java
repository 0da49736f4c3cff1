/*
 * Holds a deep-link shared context (source and shared UUID) read from an Intent, and a factory
 * that wraps an MSL auth-failure object in this package's AuthFailureError. The Intent factory
 * returns null instead of an object whenever the Intent or a required extra is unusable.
 */
package com.netflix.msl.client.e;

import android.content.Intent;

import com.netflix.mediaclient.util.init;

public final class values {
    // source of the deep link
    public final String NetworkError_3;
    // shared uuid of the deep link
    public final String values;

    /**
     * Both TimeoutError() results are discarded before the object is wrapped.
     */
    public static NetworkError AuthFailureError(com.netflix.msl.client.AuthFailureError authFailureError) {
        authFailureError.TimeoutError();
        authFailureError.TimeoutError();
        return new AuthFailureError(authFailureError);
    }

    private values(String str, String str2) {
        this.NetworkError_3 = str;
        this.values = str2;
    }

    public final String toString() {
        return "DeepLinkSharedContext{uuid='" + this.values + "', source='" + this.NetworkError_3 + "'}";
    }

    public static values AuthFailureError(Intent intent) {
        if (intent == null) {
            return null;
        }
        com.netflix.mediaclient.NetworkError.dumpIntent("DeepLinkSharedContext", intent);
        String stringExtra = intent.getStringExtra("source");
        String stringExtra2 = intent.getStringExtra("sharedUuid");
        if (init.NetworkError(stringExtra2)) {
            return null;
        }
        // The comparison ignores letter case, and a null source also fails it, so a missing source
        // extra yields null as well.
        if (!"samurai".equalsIgnoreCase(stringExtra)) {
            return null;
        }
        return new values(stringExtra, stringExtra2);
    }
}
