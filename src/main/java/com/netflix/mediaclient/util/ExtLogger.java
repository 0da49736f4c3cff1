package com.netflix.mediaclient.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's preferences, kept in the "nfxpref" file. Writes use apply() unless a result is
 * returned, in which case commit() gives it.
 */
public final class ExtLogger {
    private static final String PREFERENCES = "nfxpref";

    private ExtLogger() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** The stored string, or def. */
    public static String NetworkError(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    /** Stores an int; true when it was written. */
    public static boolean NetworkError(Context context, String key, int value) {
        return prefs(context).edit().putInt(key, value).commit();
    }

    /** The stored int, or def. */
    public static int JSONException(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    public static void JSONException(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    /** Stores a string; null removes the key. */
    public static void valueOf(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void valueOf(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    /** The stored long, or def. */
    public static long AuthFailureError(Context context, String key, long def) {
        return prefs(context).getLong(key, def);
    }

    /** Writes the pending apply() writes to disk now. */
    public static void valueOf(Context context) {
        prefs(context).edit().commit();
    }

    public static void values(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
