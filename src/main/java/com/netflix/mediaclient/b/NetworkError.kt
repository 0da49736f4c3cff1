/*
 * Clips views to rounded-rectangle or pill-shaped outlines. Providers are cached in a file-level
 * map keyed by shape settings, so views with the same settings share one provider instance. Each
 * provider recomputes its outline on every call from the view's measured size minus padding,
 * reusing one private `Rect`.
 */
package com.netflix.mediaclient.b

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Keys come from `keyOf`, for example "8|false|null" for radius 8 and "null|null|true" for the
 * pill.
 */
private val outlineProviders: MutableMap<String, ViewOutlineProvider> = mutableMapOf()

fun View.setRoundedCorners(radius: Int) {
    val provider = if (radius > 0) {
        // A radius of 8 on two views yields the same cached provider object.
        outlineProviders.getOrPut(keyOf(radius, false)) {
            roundRectOutline(false, radius, false)
        }
    } else {
        // A zero or negative radius removes any outline provider but leaves `clipToOutline` as it
        // was.
        null
    }
    if (provider != null) {
        clipToOutline = true
    }
    outlineProvider = provider
}

fun View.setPillOutline() {
    val provider = outlineProviders.getOrPut(keyOf(circular = true)) {
        object : ViewOutlineProvider() {
            private val rect = Rect()

            override fun getOutline(view: View, outline: Outline) {
                rect.top = view.paddingTop
                rect.left = view.paddingLeft
                // For width 200 with 10 padding on each side, left is 10 and right is 190.
                rect.right = view.measuredWidth - view.paddingRight
                rect.bottom = view.measuredHeight - view.paddingBottom
                // Half the height rounds the ends fully.
                outline.setRoundRect(rect, rect.height() / 2f)
            }
        }
    }
    clipToOutline = true
    outlineProvider = provider
}

/**
 * Extending the top edge upward or the bottom edge downward by the radius pushes those corners
 * outside the view, so only the opposite corners look rounded. The only call here passes false for
 * both.
 */
private fun roundRectOutline(extendTop: Boolean, radius: Int, extendBottom: Boolean): ViewOutlineProvider =
    object : ViewOutlineProvider() {
        private val rect = Rect()

        override fun getOutline(view: View, outline: Outline) {
            val bottom = view.measuredHeight - view.paddingBottom
            rect.top = if (extendTop) view.paddingTop - radius else view.paddingTop
            rect.left = view.paddingLeft
            rect.right = view.measuredWidth - view.paddingRight
            rect.bottom = if (extendBottom) bottom + radius else bottom
            outline.setRoundRect(rect, radius.toFloat())
        }
    }

private fun keyOf(
    radius: Int? = null,
    extended: Boolean? = null,
    circular: Boolean? = null,
): String {
    // Null arguments print as "null", so different shapes never collide: for example, `keyOf(8,
    // false)` gives "8|false|null".
    return "$radius|$extended|$circular"
}
