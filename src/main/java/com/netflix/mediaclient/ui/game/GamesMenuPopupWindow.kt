/*
 * Displays a GamesMenuView for the logged-in profile as a non-focusable popup over one activity's
 * content view, and reattaches it when that activity is recreated. show registers application-wide
 * activity lifecycle callbacks once, builds a Location from a position code and margin, refreshes
 * the content and attaches to the activity, waiting for its content view to be attached to a
 * window if needed. The callbacks track the activity by hashCode: the hash is saved in instance
 * state, matched in onActivityCreated to reattach to the new instance, and on destroy the popup is
 * dismissed, unregistering only when the activity is finishing. The welcome message appears only
 * on the first expansion across all popups until reset is called.
 */
package com.netflix.mediaclient.ui.game

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.netflix.mediaclient.android.app.ServerError
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.ui.menu.MenuActivity
import com.netflix.nfgsdk.R

/**
 * A popup window that shows the animated profile icon over the game.
 */
class GamesMenuPopupWindow(context: Context) : PopupWindow() {
    private val application: Application

    private val margin: Int

    private var userAgent: UserAgent? = null

    /**
     * Guards against adding the lifecycle callbacks twice; it is cleared only when the tracked
     * activity finishes.
     */
    private var registered = false

    /**
     * Stays -1 until show runs; compared with Activity.hashCode to recognize the tracked activity
     * and its recreated instance.
     */
    private var activityHashCode = -1

    private var anchorLocation = Location.NONE

    init {
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Not focusable, so the popup does not take input focus from the activity beneath it.
        isFocusable = false
        application = context.applicationContext as Application
        margin = context.resources.getDimensionPixelSize(R.dimen.menu_margin)
    }

    /**
     * Shows the popup as tied to the given Activity.
     * Automatically gets shown and hidden as the activity onCreate and onDestroy respectively.
     */
    fun show(userAgent: UserAgent?, activity: Activity, location: Int) {
        if (!registered) {
            application.registerActivityLifecycleCallbacks(applicationLifecycleCallbacks)
            registered = true
            activityHashCode = activity.hashCode()
        }
        // Example: code 4 with a 16px margin gives BOTTOM|RIGHT at offsets 16,16; code 5 gives
        // CENTER_VERTICAL|RIGHT with y 0 so it stays vertically centered.
        val location = Location.create(location, margin)
        updateContent(activity, userAgent, location)
        attachTo(activity)
    }

    private fun showInView(parent: View, location: Location) {
        updateContent(parent.context, userAgent, location)
        showAtLocation(parent, location.gravity, location.x, location.y)
    }

    private fun updateContent(context: Context, userAgent: UserAgent?, location: Location) {
        this.userAgent = userAgent
        this.anchorLocation = location

        // Content is replaced only for a logged-in user; otherwise any previous contentView is
        // left as it is.
        val view = userAgent?.takeIf { it.isUserLoggedIn }?.let {
            GamesMenuView(context).apply {
                this.userAgent = it
                setOnClickListener { openSettings(it) }
                // Expansion is posted so it runs after layout, and it animates only if the popup
                // is not showing when the posted action runs.
                post { expandMenu(this, this@GamesMenuPopupWindow) }
            }
        }

        view?.let { contentView = it }
    }

    private fun attachTo(activity: Activity) {
        activityHashCode = activity.hashCode()

        val rootView = activity.findViewById<View>(android.R.id.content)!!
        // showAtLocation needs a parent attached to a window, so the popup waits for attachment
        // and the listener removes itself after the first attach.
        if (rootView.isAttachedToWindow) {
            showInView(rootView, anchorLocation)
        } else {
            rootView.addOnAttachStateChangeListener(
                object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        showInView(rootView, anchorLocation)
                        rootView.removeOnAttachStateChangeListener(this)
                    }

                    override fun onViewDetachedFromWindow(v: View) {
                        // Intentional noop.
                    }
                }
            )
        }
    }

    private val applicationLifecycleCallbacks = object : ServerError() {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // A restored activity carrying the saved hash is treated as the recreated tracked
            // activity, and attachTo then records the new instance's hash.
            if (savedInstanceState?.getInt(EXTRA_ACTIVITY_HASH_CODE) == activityHashCode) {
                attachTo(activity)
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            if (activity.hashCode() == activityHashCode) {
                outState.putInt(EXTRA_ACTIVITY_HASH_CODE, activityHashCode)
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            if (activity.hashCode() == activityHashCode) {
                dismiss()
                // Keeping the callbacks when the activity is not finishing lets a
                // configuration-change recreation reach onActivityCreated and reattach.
                if (activity.isFinishing) {
                    application.unregisterActivityLifecycleCallbacks(this)
                    registered = false
                }
            }
        }
    }

    internal data class Location(var gravity: Int, var x: Int, var y: Int) {
        companion object {
            val NONE = Location(-1, -1, -1)

            // Position codes: 1 top-left, 3 bottom-left, 4 bottom-right, 5 right-centered, others top-right.
            fun create(location: Int, margin: Int) =
                Location(
                    gravity = when (location) {
                        1 -> Gravity.TOP or Gravity.LEFT
                        3 -> Gravity.BOTTOM or Gravity.LEFT
                        4 -> Gravity.BOTTOM or Gravity.RIGHT
                        5 -> Gravity.CENTER_VERTICAL or Gravity.RIGHT
                        else -> Gravity.TOP or Gravity.RIGHT
                    },
                    x = margin,
                    y = if (location == 5) 0 else margin
                )
        }
    }

    companion object {
        const val EXTRA_ACTIVITY_HASH_CODE = "gamesMenuPopupWindow:activityHashCode"

        /**
         * Shared by every popup instance; the first expandMenu call passes true and then clears
         * it.
         */
        private var showWelcomeMessage = true

        fun reset() {
            showWelcomeMessage = true
        }

        private fun openSettings(view: View) {
            MenuActivity.startMenuSettingsActivity(view.context)
        }

        private fun expandMenu(menuView: GamesMenuView, window: GamesMenuPopupWindow) {
            menuView.expand(showWelcomeMessage, !window.isShowing)
            showWelcomeMessage = false
        }
    }
}
