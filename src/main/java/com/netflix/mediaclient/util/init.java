package com.netflix.mediaclient.util;

/**
 * String checks. Only the member the key store calls is here (the rest of this class belongs
 * with the foundation's utilities).
 */
public final class init {
    private init() {
    }

    /** True for a string with at least one character; null and "" are empty. */
    public static boolean JSONException(String str) {
        return str != null && str.length() > 0;
    }
}
