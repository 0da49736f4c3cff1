package com.netflix.mediaclient.util;

import android.text.Html;
import android.text.Spanned;

/**
 * String checks and text helpers.
 */
public final class init {
    /** Put between a message and the error code line that follows it. */
    public static final String NetworkError = "\n";

    private init() {
    }

    /** True for null, empty or blank text. */
    public static boolean NetworkError(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** True when the text has something other than blanks. */
    public static boolean JSONException(String s) {
        return !NetworkError(s);
    }

    /** Null-safe equality: two nulls are equal. */
    public static boolean AuthFailureError(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** The HTML text as styled text (links, bold, line breaks). */
    public static Spanned AuthFailureError(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    /** The two texts joined, a null one counting as empty. */
    public static String valueOf(String first, String second) {
        return (first == null ? "" : first) + (second == null ? "" : second);
    }
}
