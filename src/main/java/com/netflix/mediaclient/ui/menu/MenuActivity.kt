/*
 * Hosts the settings menu and acts on the PIN view model's events. The menu fragment and the PIN
 * dialog are both looked up by tag each time they are needed, so every call on them is skipped
 * when they are absent. Close dismisses the dialog and finishes the activity.
 * NavigateToHandleCreationFlow starts the identity flow, then dismisses the dialog. ShowError
 * refreshes the profile list and passes the status to the dialog. Loading turns on the dialog's
 * progress, and other events are ignored.
 */
package com.netflix.mediaclient.ui.menu

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.netflix.mediaclient.ui.NetflixActivityStateManager
import com.netflix.mediaclient.ui.SdkBaseActivity
import com.netflix.mediaclient.ui.identity.IdentityActivity
import com.netflix.mediaclient.ui.profiles_gate.pin.ProfilePinDialogFragment
import com.netflix.mediaclient.ui.profiles_gate.pin.ProfilePinViewModel
import com.netflix.mediaclient.ui.profiles_gate.pin.ProfilePinViewModelFactory
import com.netflix.nfgsdk.R

/**
 * Hosts MenuFragment, the in-game settings: it passes on network changes, back presses and a
 * saved handle, and runs the PIN dialog's outcome for a locked profile.
 */
class MenuActivity : SdkBaseActivity() {
    private lateinit var pinViewModel: ProfilePinViewModel

    override fun getNetflixActivityName(): NetflixActivityStateManager.NetflixActivityName =
        NetflixActivityStateManager.NetflixActivityName.MenuActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.menu_activity)
        // After recreation the fragment manager restores MenuFragment under its tag, so it is only
        // added on a first start and is not replaced by a fresh instance. commitNow attaches it at
        // once, so menuFragment() finds it straight away.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, MenuFragment.newInstance(), MenuFragment.TAG)
                .commitNow()
        }
        // Scoped to this activity through the factory, so the same view model survives
        // configuration changes.
        pinViewModel = ViewModelProvider(this, ProfilePinViewModelFactory()).get(ProfilePinViewModel::class.java)
        // Observing with the activity as lifecycle owner delivers events only while it is started.
        pinViewModel.navigateTo.observe(this) { event ->
            when (event) {
                // The dialog goes first so it is not left attached while the activity finishes.
                ProfilePinViewModel.Event.Close -> {
                    pinDialog()?.dismiss()
                    finish()
                }
                // A successful return from this flow reaches onActivityResult below.
                ProfilePinViewModel.Event.NavigateToHandleCreationFlow -> {
                    IdentityActivity.startIdentityCreationActivity(this)
                    pinDialog()?.dismiss()
                }
                is ProfilePinViewModel.Event.ShowError -> {
                    // The list is refreshed before the dialog shows the error status.
                    menuFragment()?.refreshProfilesListAsync()
                    pinDialog()?.handlePinError(event.status)
                }
                ProfilePinViewModel.Event.Loading -> pinDialog()?.showProgress(true)
                else -> {}
            }
        }
    }

    override fun onNetworkChange() {
        super.onNetworkChange()
        menuFragment()?.onNetworkChange()
    }

    /**
     * The fragment is told before super, which may finish the activity.
     */
    override fun onBackPressed() {
        menuFragment()?.onActivityBackPressed()
        super.onBackPressed()
    }

    /**
     * Only a RESULT_OK for IdentityActivity.REQUEST_CODE counts; cancellations and other requests
     * are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == IdentityActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            menuFragment()?.onHandleUpdated()
        }
    }

    /**
     * The safe cast gives null when no fragment has the tag or it has another type.
     */
    private fun menuFragment() = supportFragmentManager.findFragmentByTag(MenuFragment.TAG) as? MenuFragment

    private fun pinDialog() =
        supportFragmentManager.findFragmentByTag(ProfilePinDialogFragment.TAG) as? ProfilePinDialogFragment

    companion object {
        fun startMenuSettingsActivity(context: Context) {
            val intent = Intent(context, MenuActivity::class.java)
            // NEW_TASK lets the menu open from the game's popup and from non-activity contexts.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }
}
