package com.netflix.mediaclient.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.netflix.nfgsdk.R

/**
 * The SDK screens' image view. Two attributes: aspectRatio (width / height) sizes a wrap-content or
 * zero side from the other one (AspectRatioMeasure), and overlayDrawable is drawn over the image
 * through a DrawableLayer, which follows the view's state (selected, pressed ...).
 */
open class NetflixImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Something drawn over the image that the view measures, draws and keeps in its drawable state.
     */
    interface Layer {
        var layoutDirection: Int
        fun onMeasured(measuredWidth: Int, measuredHeight: Int)
        fun draw(canvas: Canvas)
        fun drawableHotspotChanged(x: Float, y: Float)
        fun jumpDrawablesToCurrentState()
        fun drawableStateChanged()
        fun verifyDrawable(who: Drawable): Boolean
    }

    companion object {
        /**
         * Drawable.setLayoutDirection exists from API 23 on.
         */
        val SUPPORT_DRAWABLE_LAYOUT_DIRECTION: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }

    /**
     * Null or not positive: the view measures as a plain image view.
     */
    var aspectRatio: Float? = null
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    // The super constructor already calls the drawable-state overrides below, before the fields
    // of this class are set, so each use checks for null.
    private var layers: MutableList<Layer>? = null
    private var measureSpec: AspectRatioMeasure.Spec? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.NetflixImageView, defStyleAttr, 0)
        if (typedArray.hasValue(R.styleable.NetflixImageView_aspectRatio)) {
            aspectRatio = typedArray.getFloat(R.styleable.NetflixImageView_aspectRatio, 0f)
        }
        val overlay = typedArray.getDrawable(R.styleable.NetflixImageView_overlayDrawable)
        typedArray.recycle()
        layers = mutableListOf()
        measureSpec = AspectRatioMeasure.Spec()
        if (overlay != null) {
            addLayer(DrawableLayer(this).apply { drawable = overlay })
        }
    }

    private fun addLayer(layer: Layer) {
        layers?.add(layer)
        layer.layoutDirection = layoutDirection
        layer.drawableStateChanged()
        invalidate()
    }

    /**
     * Loads the image at url into this view; a null url clears it.
     */
    fun showImage(url: String?) {
        Glide.with(this).load(url).into(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val spec = measureSpec ?: AspectRatioMeasure.Spec()
        spec.width = widthMeasureSpec
        spec.height = heightMeasureSpec
        AspectRatioMeasure.updateMeasureSpec(spec, aspectRatio, layoutParams,
            paddingLeft + paddingRight, paddingTop + paddingBottom)
        super.onMeasure(spec.width, spec.height)
        layers?.forEach { it.onMeasured(measuredWidth, measuredHeight) }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        layers?.forEach { it.draw(canvas) }
    }

    override fun drawableHotspotChanged(x: Float, y: Float) {
        super.drawableHotspotChanged(x, y)
        layers?.forEach { it.drawableHotspotChanged(x, y) }
    }

    override fun jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState()
        layers?.forEach { it.jumpDrawablesToCurrentState() }
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        layers?.forEach { it.drawableStateChanged() }
    }

    override fun verifyDrawable(dr: Drawable): Boolean {
        return super.verifyDrawable(dr) || layers?.any { it.verifyDrawable(dr) } == true
    }

    override fun onRtlPropertiesChanged(layoutDirection: Int) {
        super.onRtlPropertiesChanged(layoutDirection)
        layers?.forEach { it.layoutDirection = layoutDirection }
    }
}
