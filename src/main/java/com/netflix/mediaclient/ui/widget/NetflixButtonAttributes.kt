package com.netflix.mediaclient.ui.widget

/**
 * What NetflixButtonDrawable draws a button from. A borderless ripple has no fill, stroke or mask;
 * a stroke is drawn only for a positive width.
 */
data class NetflixButtonAttributes(
    val rippleColor: Int,
    val borderlessRipple: Boolean,
    val strokeWidth: Int,
    val strokeColor: Int,
    val buttonColor: Int,
    val cornerRadius: Float,
)
