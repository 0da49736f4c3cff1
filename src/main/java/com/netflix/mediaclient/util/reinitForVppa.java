package com.netflix.mediaclient.util;

import android.content.Context;

/**
 * The device's form factor.
 */
public final class reinitForVppa {
    private reinitForVppa() {
    }

    /** True when the smallest screen width is at least 600dp. */
    public static boolean NetworkError(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
