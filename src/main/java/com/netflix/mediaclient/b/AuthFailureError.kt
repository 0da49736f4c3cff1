/*
 * Defines an error record whose code, message and throwable can be read from outside but only
 * assigned inside the class. It also provides a `TextView` extension that shows links without
 * underlines.
 */
package com.netflix.mediaclient.b

import android.text.Spannable
import android.text.TextPaint
import android.text.style.URLSpan
import android.widget.TextView

class AuthFailureError {
    var errorCode: String? = null
        private set
    var errorMessage: String? = null
        private set
    var capturedStacktrace: Throwable? = null
        private set
}

/**
 * Mutates the passed `Spannable` in place and then shows it in this view.
 */
fun TextView.setPlainLinks(link: Spannable) {
    link.getSpans(0, link.length, URLSpan::class.java).forEach { span ->
        val start = link.getSpanStart(span)
        val end = link.getSpanEnd(span)

        // The old span is removed first, so only the replacement styles this range.
        link.removeSpan(span)

        val url = span.url
        // The replacement keeps the same URL and the same start and end, so clicking behaves as
        // before.
        link.setSpan(object : URLSpan(url) {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, start, end, 0)
    }

    text = link
}
