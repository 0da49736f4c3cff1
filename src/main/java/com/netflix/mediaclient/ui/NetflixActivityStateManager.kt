/*
 * Process-wide singleton that counts started NetflixActivity instances. It also remembers which
 * Netflix screen was last on top when the app went to the background. NetflixActivity feeds it
 * create, start, stop and explicit-finish events. onAnyActivityStart relaunches the remembered
 * screen the next time a non-Netflix activity starts, but only in single-task mode.
 * onCheckUserAuth reads that launch mode once. Only the counter is atomic.
 */
package com.netflix.mediaclient.ui

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import com.netflix.mediaclient.ui.auth.SdkAuthActivity
import com.netflix.mediaclient.ui.errors.SdkErrorActivity
import com.netflix.mediaclient.ui.menu.MenuActivity
import com.netflix.mediaclient.ui.profiles_gate.ProfilesGateActivity
import java.util.concurrent.atomic.AtomicInteger

object NetflixActivityStateManager {
    const val TAG = "netflixActivityState"

    /**
     * Incremented on each start and decremented on each stop. Any value above zero makes
     * isNetflixUiShown return true.
     */
    private val startedCount = AtomicInteger()
    private var launchModeChecked = false
    private var singleTaskLaunchMode = true
    /**
     * Unknown means there is nothing to relaunch. Set only in onNetflixActivityStop, and reset on
     * create, on explicit finish and when consumed.
     */
    private var pendingActivity = NetflixActivityName.Unknown

    fun onNetflixActivityCreate(netflixActivity: NetflixActivity) {
        netflixActivity.getNetflixActivityName()
        pendingActivity = NetflixActivityName.Unknown
    }

    fun onNetflixActivityStart(netflixActivity: NetflixActivity) {
        startedCount.getAndIncrement()
        netflixActivity.getNetflixActivityName()
        startedCount.get()
    }


    fun onNetflixActivityStop(netflixActivity: NetflixActivity) {
        // Example: one started screen stopping without finishing gives hadActivities true and
        // after 0, so its name is saved. A finishing screen, or a stop while another screen is
        // still started, leaves pendingActivity unchanged.
        val hadActivities = startedCount.get() > 0
        netflixActivity.getNetflixActivityName()
        netflixActivity.isFinishing()
        startedCount.getAndDecrement()
        val after = startedCount.get()

        // Remember the last visible Netflix screen when the app went to background
        if (hadActivities && after <= 0 && !netflixActivity.isFinishing()) {
            netflixActivity.getNetflixActivityName()
            pendingActivity = netflixActivity.getNetflixActivityName()
        }
        netflixActivity.getNetflixActivityName()
        startedCount.get()
    }

    fun isNetflixUiShown(): Boolean {
        return startedCount.get() > 0
    }

    fun onNetflixActivityExplicitFinish(netflixActivityName: NetflixActivityName) {
        pendingActivity = NetflixActivityName.Unknown
    }

    fun onCheckUserAuth(activity: Activity) {
        // The lookup repeats until it succeeds once. If the component is not found, the flag stays
        // false and singleTaskLaunchMode keeps its default of true.
        if (launchModeChecked) return

        try {
            val activityInfo =
                activity.getPackageManager().getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA)
            val launchMode = activityInfo.launchMode
            singleTaskLaunchMode = launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
            launchModeChecked = true
        } catch (ignored: PackageManager.NameNotFoundException) {
        }
    }

    fun onAnyActivityStart(activity: Activity) {
        // The pending name is cleared before the launch, so each saved screen is relaunched at
        // most once.
        if (singleTaskLaunchMode
            && activity !is NetflixActivity
            && pendingActivity != NetflixActivityName.Unknown
        ) {
            val pendingActivityName = pendingActivity
            pendingActivity = NetflixActivityName.Unknown
            when (pendingActivityName) {
                NetflixActivityName.SdkErrorActivity -> SdkErrorActivity.startSdkErrorActivity(activity, null)
                NetflixActivityName.MenuActivity -> MenuActivity.startMenuSettingsActivity(
                    activity
                )
                NetflixActivityName.IdentityActivity -> ProfilesGateActivity.startProfilesGatesActivity(
                    activity
                )
                NetflixActivityName.SdkAuthActivity -> SdkAuthActivity.startSdkAuthActivity(activity)
                NetflixActivityName.ProfilesGateActivity -> ProfilesGateActivity.startProfilesGatesActivity(
                    activity
                )
                else -> {}
            }
        }
    }

    enum class NetflixActivityName {
        SdkAuthActivity, SdkErrorActivity, MenuActivity, IdentityActivity, ProfilesGateActivity, Unknown
    }
}
