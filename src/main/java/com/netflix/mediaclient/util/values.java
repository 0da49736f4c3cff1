package com.netflix.mediaclient.util;

import android.util.Base64;

/**
 * Base64 text of bytes.
 */
public final class values {
    private values() {
    }

    /** Base64 without line breaks. */
    public static String NetworkError(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
