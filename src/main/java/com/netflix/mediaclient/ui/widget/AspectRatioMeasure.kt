/*
 * Computes the missing dimension of a view's measure specs from an aspect ratio taken as width
 * over height. The caller fills Spec with both incoming specs, calls updateMeasureSpec, and reads
 * the specs back. Nothing changes when the ratio is null or not positive or the layout params are
 * null.
 */
package com.netflix.mediaclient.ui.widget

import android.view.View
import android.view.ViewGroup

object AspectRatioMeasure {
    class Spec {
        var width: Int = 0
        var height: Int = 0
    }

    /**
     * Derives the wrap-content or zero dimension of the measure spec from the other one and the aspect ratio.
     */
    fun updateMeasureSpec(spec: Spec, aspectRatio: Float?, layoutParams: ViewGroup.LayoutParams?, widthPadding: Int, heightPadding: Int) {
        if (aspectRatio != null && aspectRatio > 0.0f && layoutParams != null) {
            // Height takes priority, so when both dimensions are zero or wrap-content only height
            // is derived. Example: a width size of 400, width padding 40, ratio 1.8 and height
            // padding 20 give 360/1.8+20 = 220, which resolveSize then fits to the incoming height
            // spec.
            if (layoutParams.height == 0 || layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                var size: Int = View.MeasureSpec.getSize(spec.width) - widthPadding
                size = ((size / aspectRatio) + heightPadding).toInt()
                size = View.resolveSize(size, spec.height)
                spec.height = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
            }
            else if (layoutParams.width == 0 || layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                var size: Int = View.MeasureSpec.getSize(spec.height) - heightPadding
                size = ((size * aspectRatio) + widthPadding).toInt()
                size = View.resolveSize(size, spec.width)
                spec.width = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
            }
        }
    }
}
