/*
 * Keeps one offline token string together with its expiry time in milliseconds, persisted under
 * the "pref_ngp_offlinetoken" preference key. Both load and save compute the expiry from the token
 * string by calling a static "NetworkError" method on a class resolved at run time, and they
 * update the fields only once that call returns. isValid then compares the expiry against the wall
 * clock.
 */
package com.netflix.nfgsdk.internal.g;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.netflix.mediaclient.e.Request;
import com.netflix.mediaclient.util.ExtLogger;

class OfflineToken {
    /**
     * -1 means no expiry is known. load reads storage only while it is -1, and isValid treats any
     * value of zero or less as never expiring.
     */
    public long expiryTimeMs = -1L;
    public String token = "";

    /**
     * Only code inside this class can construct instances.
     */
    private OfflineToken() {

    }

    public boolean isValid() {
        long currentTimeMs = System.currentTimeMillis();
        long expiry = expiryTimeMs;
        // Example: with an expiry of 1000 and a current time of 1001 this returns false, while
        // with an expiry of -1 it returns true at any time.
        if (expiry > 0L && currentTimeMs > expiry) {
            com.netflix.mediaclient.NetworkError.info("nf_gameSession",
                    "isValid offline token expired offlineTokenExpiryTimeMs=%d, currentTime=%d",
                    Long.valueOf(expiry), Long.valueOf(currentTimeMs));
            return false;
        }
        com.netflix.mediaclient.NetworkError.verbose("nf_gameSession", "isValid yes");
        return true;
    }

    public void clear(Context context) {
        token = "";
        // Resetting to -1 lets the next load read the preference again.
        expiryTimeMs = -1L;
        ExtLogger.valueOf(context, "pref_ngp_offlinetoken", (String) null);
    }

    public void load(Context context) {
        try {
            // Once a token has been loaded or saved, later calls to load return without touching
            // storage.
            if (expiryTimeMs == -1L) {
                String savedToken = ExtLogger.NetworkError(context, "pref_ngp_offlinetoken", null);
                // If no token is stored, both fields keep their current values.
                if (savedToken != null) {
                    long expiry;
                    try {
                        expiry = (Long) ((Class) Request.valueOf(241 - View.resolveSizeAndState(0, 0, 0),
                                (ViewConfiguration.getEdgeSlop() >> 16) + 42,
                                (char) (20754 - (android.os.Process.myTid() >> 22))))
                                .getDeclaredMethod("NetworkError", String.class)
                                .invoke(null, new Object[]{savedToken});
                    } catch (Throwable throwable) {
                        // Unwraps the InvocationTargetException from invoke so the expiry method's
                        // own exception propagates.
                        Throwable cause = throwable.getCause();
                        if (cause != null)
                            throw cause;
                        throw throwable;
                    }
                    // Assigned only after the expiry call succeeds. If it throws, the token and
                    // expiry stay as they were.
                    expiryTimeMs = expiry;
                    token = savedToken;
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * A null token is ignored, and neither storage nor the fields change.
     */
    public void save(Context context, String token) {
        try {
            if (token != null) {
                // Storage is written before the expiry is computed. If that computation throws,
                // the preference holds the new token while the fields keep their old values.
                ExtLogger.valueOf(context, "pref_ngp_offlinetoken", token);
                long expiry;
                try {
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    expiry = (Long) ((Class) Request.valueOf(242
                            - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                            TextUtils.lastIndexOf("", '0', 0) + 43,
                            (char) (20754 - (ViewConfiguration.getJumpTapTimeout() >> 16))))
                            .getMethod("NetworkError", String.class)
                            .invoke(null, new Object[]{token});
                } catch (Throwable throwable) {
                    // Unwraps the cause for the same reason as in load.
                    Throwable cause = throwable.getCause();
                    if (cause != null)
                        throw cause;
                    throw throwable;
                }
                expiryTimeMs = expiry;
                // Qualified with this because the parameter shadows the field.
                this.token = token;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
