/*
 * A horizontal wrap-content widget showing a country flag, described to accessibility services as
 * a button for choosing the country code. updateFlag loads the flag image for a country code
 * through Glide, using the URL from CountryFlagUtils.
 */
package com.netflix.mediaclient.ui.auth.login.phone

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.netflix.mediaclient.ui.widget.NetflixImageView
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.databinding.WidgetCountryFlagPickerBinding

class CountryFlagPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {
    private val binding: WidgetCountryFlagPickerBinding = WidgetCountryFlagPickerBinding.inflate(LayoutInflater.from(context), this)
    private val flagImage: NetflixImageView = binding.flagImage

    init {
        orientation = HORIZONTAL
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        contentDescription = context.getString(R.string.accessibility_country_code)
    }

    /**
     * Reporting the Button class makes screen readers announce the widget as a button.
     */
    override fun getAccessibilityClassName(): CharSequence {
        return Button::class.java.name
    }

    /**
     * Each call starts a new Glide request into the same image view; Glide ties it to this
     * context's lifecycle.
     */
    fun updateFlag(countryCode: String) {
        Glide.with(context).load(CountryFlagUtils.getCountryFlagAssetUrl((countryCode))).into(flagImage)
    }
}
