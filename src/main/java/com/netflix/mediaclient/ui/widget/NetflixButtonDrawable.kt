/*
 * Builds a button's ripple background from its attributes: a rounded, optionally stroked fill as
 * content, with a matching rounded mask that keeps the ripple inside the same corners. When
 * borderlessRipple is set, both layers are left out and only the ripple color is used.
 */
package com.netflix.mediaclient.ui.widget

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import com.netflix.mediaclient.valueOf

/**
 * The ripple color and both layers are built by companion helpers, because they must exist before
 * the superclass constructor runs.
 */
class NetflixButtonDrawable(attributes: NetflixButtonAttributes) : RippleDrawable(createRippleColor(attributes), createContentDrawable(attributes), createMaskDrawable(attributes)) {

  companion object : valueOf("NetflixButtonDrawable") {
    private fun createRippleColor(attributes: NetflixButtonAttributes): ColorStateList {
      val colorStateList: ColorStateList = ColorStateList.valueOf(attributes.rippleColor)
      return colorStateList
    }

    private fun createContentDrawable(attributes: NetflixButtonAttributes): Drawable? {
      // With no content and no mask, the ripple draws unbounded, past the button edges.
      if (attributes.borderlessRipple) {
        return null
      }
      val gradientDrawable: GradientDrawable = GradientDrawable()
      // A width of zero or less adds no border.
      if (attributes.strokeWidth > 0) {
        gradientDrawable.setStroke(attributes.strokeWidth, attributes.strokeColor)
      }
      gradientDrawable.setColor(attributes.buttonColor)
      gradientDrawable.cornerRadius = attributes.cornerRadius
      return gradientDrawable
    }

    private fun createMaskDrawable(attributes: NetflixButtonAttributes): Drawable? {
      if (attributes.borderlessRipple) {
        return null
      }
      val shapeDrawable: ShapeDrawable = ShapeDrawable()
      val f: Float = attributes.cornerRadius
      // The eight radii are x/y pairs for the four corners, so a cornerRadius of 8f rounds every
      // corner by 8. The null inset keeps the mask solid.
      shapeDrawable.shape = RoundRectShape(floatArrayOf(f, f, f, f, f, f, f, f), null, null)
      return shapeDrawable
    }
  }

}
