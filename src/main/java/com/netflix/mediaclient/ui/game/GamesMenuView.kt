/*
 * Shows the current profile's avatar and a localized welcome header inside a ConstraintLayout that
 * starts hidden and is revealed by a scale-up animation. Setting userAgent records the profile
 * guid when logged in and loads the current profile, if any. Each time the window becomes visible,
 * the view removes itself if the user is no longer logged in, or reloads and re-expands with the
 * welcome text if the profile guid changed. The welcome header hides itself three seconds after an
 * expansion that shows it.
 */
package com.netflix.mediaclient.ui.game

import android.content.Context
import android.content.res.Configuration
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.netflix.mediaclient.d.LocaleManager
import com.netflix.mediaclient.service.InitializationAgentResult
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.databinding.GamesMenuLayoutBinding

/**
 * A menu view that shows the current profile's avatar and a greeting message.
 */
class GamesMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    lateinit var avatar: ImageView

    private lateinit var messageHeader: TextView

    /**
     * Guid of the last profile recorded while logged in, compared on window visibility to detect a
     * profile switch.
     */
    private var currentProfileGuid: String? = null

    var userAgent: UserAgent? = null
        set(value) {
            field = value
            value?.let { userAgent ->
                if (userAgent.isUserLoggedIn) {
                    currentProfileGuid = userAgent.currentProfileGuid
                }

                userAgent.currentProfile?.also(::loadProfile)
            }
        }

    init {
        // The layout is inflated without a parent and then added as this view's single child.
        GamesMenuLayoutBinding.inflate(LayoutInflater.from(context)).let { binding ->
            id = R.id.netflix_menu_view
            avatar = binding.profileIconImageView.apply { setClipToOutline(true) }
            messageHeader = binding.messageHeader
            // translationZ of 1 lifts the view above siblings that have default elevation.
            translationZ = 1F
            visibility = View.GONE

            addView(binding.root)
        }
    }

    fun expand(showWelcomeMessage: Boolean = false, animate: Boolean = true) {
        // Scale starts at zero so the animation grows the view from nothing; with animate false
        // the duration is 0 and it jumps straight to full size.
        scaleX = 0F
        scaleY = 0F

        visibility = View.VISIBLE

        avatar.visibility = View.VISIBLE

        if (showWelcomeMessage) {
            messageHeader.visibility = View.VISIBLE

            // After ANIMATE_COLLAPSE_TIME_MS, 3000 ms, only the header is hidden and the avatar
            // stays visible.
            postDelayed({
                hideWelcomeMessage(this)
            }, ANIMATE_COLLAPSE_TIME_MS)
        } else {
            messageHeader.visibility = View.GONE
        }

        animate()
            .scaleX(1F)
            .scaleY(1F).apply {
                if (!animate) {
                    setDuration(0)
                }
            }.start()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)

        if (visibility == View.VISIBLE) {
            userAgent?.also { userAgent ->
                if (!userAgent.isUserLoggedIn) {
                    (parent as? ViewGroup)?.removeView(this)
                } else if (userAgent.currentProfileGuid != currentProfileGuid) {
                    userAgent.currentProfile?.also {
                        currentProfileGuid = userAgent.currentProfileGuid
                        loadProfile(it)
                        expand(true)
                    }
                }
            }
        }
    }

    private fun loadProfile(profile: UserProfile) {
        // Any exception is swallowed, leaving the previous avatar and header text in place.
        try {
            // Returns early when isActivityFinishing reports true for this context, so no image
            // load starts for it.
            if (InitializationAgentResult.isActivityFinishing(context)) {
                return
            }
            context?.also {
                Glide.with(it)
                    .load(profile.avatarUrl)
                    .into(avatar)

                // The header string is resolved through a context that copies the system
                // configuration but uses the app locale from LocaleManager, so the greeting
                // follows the in-app language rather than the device language.
                val userLocale = LocaleManager.getInstance(it).currentAppLocale.locale
                val systemLocale = resources.configuration
                val overriddenContext = it.createConfigurationContext(Configuration(systemLocale).apply {
                    setLocale(userLocale)
                })
                val overriddenResources = overriddenContext.resources
                // FROM_HTML_MODE_LEGACY renders any markup in welcome_header with the profile name
                // filled in, and the result also serves as the avatar's content description.
                messageHeader.text =
                    Html.fromHtml(overriddenResources.getString(R.string.welcome_header, profile.profileName), Html.FROM_HTML_MODE_LEGACY)
                avatar.contentDescription = messageHeader.text
            }
        } catch (ignore: Exception) {

        }
    }

    companion object {
        const val TAG = "GamesMenuView"

        const val ANIMATE_COLLAPSE_TIME_MS = 3000L

        private fun hideWelcomeMessage(view: GamesMenuView) {
            view.messageHeader.visibility = View.GONE
        }
    }
}
