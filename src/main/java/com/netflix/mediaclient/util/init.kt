package com.netflix.mediaclient.util

import android.text.Html
import android.text.Spanned

object init {
    /** True for a string with at least one character; null and "" are empty. */
    @JvmStatic
    fun JSONException(str: String?): Boolean = str != null && str.length > 0

    /**
     * Parses HTML text (links, bold ...) into styled text.
     */
    @JvmStatic
    fun AuthFailureError(html: String): Spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
}
