package com.netflix.mediaclient.util

import android.text.Html
import android.text.Spanned

object init {
    /**
     * Parses HTML text (links, bold ...) into styled text.
     */
    @JvmStatic
    fun AuthFailureError(html: String): Spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
}
