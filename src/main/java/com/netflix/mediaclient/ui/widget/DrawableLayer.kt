/*
 * Paints one Drawable over a host View as a NetflixImageView layer and places it by gravity. The
 * setters push tint, tint mode and gravity onto the current drawable and request layout when its
 * placement may change. onMeasured and a new drawable mark the bounds stale, so draw recomputes
 * them lazily on its next pass. The hotspot, state and verifyDrawable overrides relay View
 * drawable callbacks to the held drawable, which keeps the view as its callback.
 */
package com.netflix.mediaclient.ui.widget

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import com.netflix.mediaclient.valueOf

class DrawableLayer(private val view: View, private val insidePadding: Boolean = true) : NetflixImageView.Layer {
    companion object : valueOf("DrawableLayer")

    var tintList: ColorStateList? = null
        set(value) {
            if (field != value) {
                field = value
                drawable?.setTintList(value)
            }
        }


    /**
     * Replacing the drawable first detaches the old one so it can no longer invalidate or schedule
     * on the view. It then applies the current tint, tint mode, layout direction and view state to
     * the new drawable before marking the bounds stale.
     */
    var drawable: Drawable? = null
        set(value) {
            if (field != value) {
                val old = field
                if (old != null) {
                    old.callback = null
                    view.unscheduleDrawable(old)
                }
                field = value
                if (value != null) {
                    value.setTintList(tintList)
                    value.setTintMode(tintMode)
                    value.callback = view
                    if (NetflixImageView.SUPPORT_DRAWABLE_LAYOUT_DIRECTION) {
                        value.layoutDirection = view.layoutDirection
                    }
                    drawableStateChanged()
                }
                boundsChanged = true
                view.requestLayout()
            }
        }


    var tintMode: PorterDuff.Mode = PorterDuff.Mode.SRC_IN
        set(value) {
            if (field != value) {
                field = value
                drawable?.setTintMode(value)
            }
        }

    var gravity: Int = Gravity.FILL
        set(value) {
            if (field != value) {
                // A missing axis gets a default: no horizontal bits adds START and no vertical
                // bits adds TOP, so CENTER_VERTICAL becomes CENTER_VERTICAL|START.
                field = value or (if ((value and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) Gravity.START else 0) or (if ((value and Gravity.VERTICAL_GRAVITY_MASK) == 0) Gravity.TOP else 0)
                if (drawable != null) view.requestLayout()
            }
        }

    /**
     * Reads come from the drawable when layout-direction support is on and a drawable is held, and
     * otherwise from the view. Writes are dropped when support is off or no drawable is held.
     */
    override var layoutDirection: Int
        get() {
            return if (NetflixImageView.SUPPORT_DRAWABLE_LAYOUT_DIRECTION) {
                (drawable?.layoutDirection ?: view.layoutDirection)
            }
            else view.layoutDirection
        }
        set(value) {
            if (NetflixImageView.SUPPORT_DRAWABLE_LAYOUT_DIRECTION) {
                drawable?.layoutDirection = value
            }

        }

    /**
     * draw clears this flag after recomputing, so drawableBounds is reused until the next measure
     * or drawable change.
     */
    private var boundsChanged = true

    private val containerBounds = Rect()
    private val drawableBounds = Rect()

    init {
        layoutDirection = view.layoutDirection
    }

    override fun onMeasured(measuredWidth: Int, measuredHeight: Int) {
        boundsChanged = true
    }

    /**
     * Draws the drawable onto the given canvas, recomputing its bounds when they changed.
     *
     * @param canvas the canvas on which the drawable will be drawn
     */
    override fun draw(canvas: Canvas) {
        drawable?.let {
            if (boundsChanged) {
                boundsChanged = false
                if (insidePadding) {
                    containerBounds.set(0, 0, view.width, view.height)
                }
                else {
                    containerBounds.set(view.paddingLeft, view.paddingTop, view.width - view.paddingRight, view.height - view.paddingBottom)
                }
                // Places a rectangle of the drawable's intrinsic size within the container,
                // resolving START and END against the view's layout direction. With FILL, the
                // drawable takes the whole container.
                Gravity.apply(gravity, drawable!!.intrinsicWidth, drawable!!.intrinsicHeight, containerBounds, drawableBounds, view.layoutDirection)
                it.bounds = drawableBounds
            }
            it.draw(canvas)
        }
    }

    /**
     * Forwards the hotspot position to the drawable.
     */
    override fun drawableHotspotChanged(x: Float, y: Float) {
        drawable?.setHotspot(x, y)
    }


    override fun jumpDrawablesToCurrentState() {
        drawable?.jumpToCurrentState()
    }


    override fun drawableStateChanged() {
        drawable?.let {
            if (it.isStateful) {
                it.state = view.drawableState
            }
        }
    }


    /**
     * The view accepts invalidation and scheduling requests only from the drawable currently held.
     */
    override fun verifyDrawable(who: Drawable): Boolean {
        return who == drawable
    }
}
