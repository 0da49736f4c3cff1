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

    /** The screen's size class (Configuration.SCREENLAYOUT_SIZE_*: 1 small to 4 extra large). */
    public static int Request(Context context) {
        return context.getResources().getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK;
    }
}
