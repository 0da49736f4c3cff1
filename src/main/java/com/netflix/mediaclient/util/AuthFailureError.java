package com.netflix.mediaclient.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Clock and connectivity.
 */
public final class AuthFailureError {
    /** Kinds of network connection. */
    public enum AuthFailureError_2 {
        wifi, wired, mobile
    }

    private AuthFailureError() {
    }

    /** Wall-clock time in milliseconds. */
    public static long NetworkError() {
        return System.currentTimeMillis();
    }

    /** The active network, or null when there is none or no context. */
    public static NetworkInfo AuthFailureError(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager != null ? manager.getActiveNetworkInfo() : null;
    }

    /** True when a network is connected. */
    public static boolean valueOf(Context context) {
        NetworkInfo info = AuthFailureError(context);
        return info != null && info.isConnected();
    }

    /** True when no network is connected. */
    public static boolean JSONException(Context context) {
        return !valueOf(context);
    }
}
