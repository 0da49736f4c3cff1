package com.netflix.mediaclient.ui.auth.login

import android.content.Context
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.netflix.mediaclient.b.setPlainLinks
import com.netflix.mediaclient.ui.widget.NetflixTextView
import com.netflix.mediaclient.util.init
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.databinding.RecaptchaDisclaimerBinding

/**
 * Starts collapsed, showing the not-bot line with a learn-more link; one tap swaps it for the full
 * disclosure text.
 */
class RecaptchaDisclaimer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {
    private val binding: RecaptchaDisclaimerBinding
    private var notBotText: String
    private var learnMoreTextColor: Int
    private val learnMoreView: NetflixTextView
    private val infoView: NetflixTextView
    var onExpandListener: (() -> Unit)? = null

    init {
        binding = RecaptchaDisclaimerBinding.inflate(LayoutInflater.from(context), this)
        learnMoreView = binding.recaptchaNotbot
        infoView = binding.recaptchaInfo
        notBotText = resources.getString(R.string.tou_recaptcha_notbot_v2)
        learnMoreTextColor = resources.getColor(R.color.grey50, null)
        inflate(context, R.layout.recaptcha_disclaimer, this)
        orientation = LinearLayout.VERTICAL
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RecaptchaDisclaimer)
        // Without the attribute, both text views are centered on both axes.
        val gravity = typedArray.getInt(R.styleable.RecaptchaDisclaimer_android_gravity, Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL)
        infoView.gravity = gravity
        learnMoreView.gravity = gravity
        // Layout attributes override the resource defaults read above; a missing not_bot_text
        // keeps the default string.
        learnMoreTextColor = typedArray.getColor(R.styleable.RecaptchaDisclaimer_learn_more_text_color, learnMoreTextColor)
        notBotText = typedArray.getString(R.styleable.RecaptchaDisclaimer_not_bot_text) ?: notBotText
        // Recycled only after every attribute is read; the TypedArray must not be used afterwards.
        typedArray.recycle()
        // The layout editor preview skips the click setup and the link handling.
        if (!isInEditMode) {
            setupClickableLearnMore()
            infoView.setPlainLinks(init.AuthFailureError(context.getString(R.string.tou_recaptcha_disclosure_v2)) as Spannable)
            // Without LinkMovementMethod, links in the disclosure text would not respond to taps.
            infoView.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    fun setupClickableLearnMore() {
        val learnMoreText = context.getString(R.string.tou_recaptcha_learnmore)
        learnMoreView.text = init.AuthFailureError(notBotText + " " + learnMoreText)
        infoView.visibility = View.GONE
        learnMoreView.visibility = View.VISIBLE
        learnMoreView.setOnClickListener {
            onLearnMoreClicked(it)
        }
    }

    private fun onLearnMoreClicked(view: View) {
        infoView.visibility = View.VISIBLE
        learnMoreView.visibility = View.GONE
        onExpandListener?.invoke()
        // The listener is removed, so expanding happens only once and onExpandListener fires at
        // most once per view.
        learnMoreView.setOnClickListener(null)
    }
}
