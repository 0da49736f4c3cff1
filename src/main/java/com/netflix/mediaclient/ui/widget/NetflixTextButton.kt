/*
 * Reads the button's styled attributes once, at construction, into an immutable
 * NetflixButtonAttributes and builds the background drawable from them. Later attribute changes
 * have no effect. By default the ripple and fill colours come from resources, stroke width 0 means
 * no stroke, and the corner radius comes from a dimension resource.
 */
package com.netflix.mediaclient.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import androidx.core.content.ContextCompat
import com.netflix.nfgsdk.R

/**
 * A text view drawn as a button: its background is a NetflixButtonDrawable built from the
 * NetflixTextButton attributes (fill, stroke, corner radius, ripple, or a borderless ripple).
 */
class NetflixTextButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : NetflixTextView(context, attrs, defStyleAttr) {

    private val buttonAttributes: NetflixButtonAttributes

    init {
        // defStyleAttr lets a theme style supply the values; there is no default style resource.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.NetflixTextButton, defStyleAttr, 0)
        buttonAttributes = NetflixButtonAttributes(
            rippleColor = typedArray.getColor(R.styleable.NetflixTextButton_rippleColor, ContextCompat.getColor(context, R.color.button_ripple)),
            borderlessRipple = typedArray.getBoolean(R.styleable.NetflixTextButton_borderlessRipple, false),
            strokeWidth = typedArray.getDimensionPixelSize(R.styleable.NetflixTextButton_strokeWidth, 0),
            strokeColor = typedArray.getColor(R.styleable.NetflixTextButton_strokeColor, 0),
            buttonColor = typedArray.getColor(R.styleable.NetflixTextButton_buttonColor, ContextCompat.getColor(context, R.color.button_primary)),
            cornerRadius = typedArray.getDimension(R.styleable.NetflixTextButton_cornerRadius,
                context.resources.getDimension(R.dimen.button_corner_radius)),
        )
        // Safe to recycle here because every value has already been copied into buttonAttributes.
        typedArray.recycle()
        // Runs after the superclass constructor, so any background set in XML or a style is
        // overwritten.
        background = NetflixButtonDrawable(buttonAttributes)
        // A TextView is not clickable or focusable by default; these flags let the ripple respond
        // to presses and the button take focus.
        isClickable = true
        isFocusable = true
    }

    /**
     * Announced to accessibility services as a button.
     */
    override fun getAccessibilityClassName(): CharSequence = Button::class.java.name
}
