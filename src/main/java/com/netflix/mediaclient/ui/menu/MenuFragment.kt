/*
 * Builds the in-game settings menu: a profile selector, a game handle button, external help links,
 * sign-out and an about section with version labels. onCreateView inflates the binding, takes an
 * activity-scoped MenuSettingsViewModel and wires the views to it. The view model's profiles and
 * navigateTo LiveData flow back through handleProfiles and handleNavigation, which update the
 * selector, the loading spinner and the sign-out button, or start other screens. A Loading event
 * dims and disables sign-out, and hideLoadingScreen undoes that. The host activity drives the menu
 * through onNetworkChange, onHandleUpdated, onActivityBackPressed and the two profile-list
 * methods, all of which need onCreateView to have run first.
 */
package com.netflix.mediaclient.ui.menu

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.netflix.cl.model.game.mobile.ErrorType
import com.netflix.mediaclient.JSONException
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.service.user.UserProfileHandleUtils
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.NetflixFragment
import com.netflix.mediaclient.ui.identity.IdentityActivity
import com.netflix.mediaclient.ui.profiles_gate.ProfilesGateActivity
import com.netflix.mediaclient.ui.profiles_gate.pin.ProfilePinDialogFragment
import com.netflix.mediaclient.ui.widget.NetflixTextButton
import com.netflix.mediaclient.util.AuthFailureError
import com.netflix.mediaclient.util.init
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.databinding.MenuFragmentBinding

class MenuFragment : NetflixFragment() {

    companion object {
        const val TAG = "MenuFragment"

        private val communityGuidelinesUri =
            Uri.parse("https://help.netflix.com/legal/gamescommunityguidelines?netflixsource=android")

        private val accountUri =
            Uri.parse("https://www.netflix.com/YourAccount?netflixsource=android")

        private val helpUri =
            Uri.parse("https://www.netflix.com/help?netflixsource=android")

        /**
         * Sets no arguments Bundle; what the menu shows comes from the view model and the package
         * manager.
         */
        fun newInstance(): MenuFragment {
            return MenuFragment()
        }
    }

    private lateinit var binding: MenuFragmentBinding

    /**
     * Obtained from the activity's ViewModelProvider, so other fragments of the same activity
     * asking for this class get the same instance, and it outlives the fragment's view.
     */
    private lateinit var viewModel: MenuSettingsViewModel

    /**
     * Lateinit and assigned in onCreateView; calling onNetworkChange before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var signOutSetting: NetflixTextButton

    /**
     * False until the first onPause, so the first onResume does not repeat the fetch that
     * onCreateView already started. It is never reset, so every resume after a pause fetches
     * again.
     */
    private var needsRefresh: Boolean = false

    /**
     * Nullable because findViewById returns null when the layout has no loading_view; every use
     * goes through a safe call.
     */
    private var loadingView: ProgressBar? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = MenuFragmentBinding.inflate(inflater, container)
        loadingView = binding.root.findViewById(R.id.loading_view)

        activity?.run {
            // Assigned only while the fragment is attached, and every later line reads viewModel,
            // so onCreateView must run while attached.
            viewModel = ViewModelProvider(this, MenuSettingsViewModelFactory()).get(MenuSettingsViewModel::class.java)
        }
        // Uses the fragment as lifecycle owner, so lists posted by the calls below reach
        // handleProfiles only while it is started.
        viewModel.profiles.observe(this, {
            handleProfiles(it)
        })
        fetchProfilesList()
        // Both view-model loads start on each view creation; onResume repeats only
        // fetchProfilesList.
        refreshProfilesListAsync()

        viewModel.navigateTo.observe(this) {
            handleNavigation(it)
        }

        // Set the app's icon.
        activity?.packageName?.let { packageName ->
            activity?.packageManager?.getPackageInfo(packageName, PackageManager.GET_META_DATA)?.let { packageInfo ->
                packageInfo.applicationInfo?.let { applicationInfo ->
                    binding.closeButton.setImageResource(applicationInfo.icon)
                }
            }
        }

        // Create a game handle.
        binding.manageGameHandleButton.setOnClickListener(::startHandleCreation)

        // Navigate to the profile gate.
        binding.closeButton.setOnClickListener(::onProfileGateClick)

        // Load and select a Netflix profile ---------------------------
        binding.profileSelector.setProfileSelectedListener(object :
            ProfileSelectorView.OnProfileSelectedListener {
            // Only the tapped profile is used; avatarView is ignored.
            override fun onProfileSelected(profileInfo: UserProfile, avatarView: View?) {
                selectProfile(profileInfo)
            }

        })

        // Open external links --------------------------
        binding.communityGuidelinesSettings.setOnClickListener(::openGuidelines)

        binding.accountSettings.setOnClickListener(::openAccount)

        binding.helpSettings.setOnClickListener(::openHelp)

        // Logout -----------------------------------
        signOutSetting = binding.signOutSetting
        // The click only opens a confirmation dialog; logout runs from that dialog's positive
        // button.
        signOutSetting.setOnClickListener(::confirmLogout)

        // Load in dynamic help text ----------
        viewModel.fetchEsn()
        // Each value posted to esn rewrites this label.
        viewModel.esn.observe(this) {
            binding.aboutDevice.deviceEsn.text = getString(R.string.label_help_esn, it)
        }
        // Long-pressing the SDK version reveals the app version and ESN -----------
        binding.aboutDevice.ngpUserVer.apply {
            setOnLongClickListener(::showHiddenVersions)
            // The SDK version is read once, when the view is created.
            text = getString(R.string.label_help_sdk_version, viewModel.getNgpVersion())
        }
        // Skipped when the fragment has no activity, because the version lookup needs the
        // application context.
        activity?.let { safeActivity ->
            binding.aboutDevice.gameAppVersion.text =
                safeActivity.getString(R.string.label_help_game_app_version, viewModel.getGameAppVersion(safeActivity.applicationContext))
        }

        // Must stay after signOutSetting is assigned above, or the lateinit read throws.
        updateSignOutVisibility()

        return binding.root
    }


    /**
     * Null events and any event type not listed fall to the empty else branch.
     */
    private fun handleNavigation(event: MenuSettingsViewModel.Event?) {
        when (event) {
            MenuSettingsViewModel.Event.Close -> activity?.finish()
            // Dims sign-out to 40% opacity, disables it and shows the spinner; hideLoadingScreen
            // restores opacity 1, re-enables it and sets the spinner to GONE.
            MenuSettingsViewModel.Event.Loading -> {
                binding.signOutSetting.apply {
                    alpha = 0.4f
                    isEnabled = false
                }
                loadingView?.visibility = View.VISIBLE
            }
            is MenuSettingsViewModel.Event.ShowProfileSwitchOfflineError -> {
                // Resets the selector to the current profile's guid, undoing the selection that
                // started the switch.
                viewModel.currentProfile?.run {
                    binding.profileSelector.updateUIForSelectedProfile(profileGuid)
                }

                context?.let {
                    AlertDialog.Builder(it, R.style.CustomAlertDialogStyle).setTitle(resources.getText(R.string.error_offline_switch_profile_title))
                        .setMessage(resources.getText(R.string.error_offline_switch_profile_message))
                        .setPositiveButton(android.R.string.ok, null).show()

                    JSONException.NetworkError(ErrorType.network, "error_offline_profile_switch",
                        StatusCode.NETWORK_ERROR.valueOf().toString(), true)
                }

                loadingView?.visibility = View.INVISIBLE
            }
            is MenuSettingsViewModel.Event.ShowProfileSwitchError -> {
                // Only the maturity status keeps the menu open; any other status shows a toast and
                // finishes the activity.
                when (event.status.JSONException()) {
                    StatusCode.SWITCH_PROFILE_NOT_MATURE_ENOUGH -> {
                        activity?.let {
                            // The message is the maturity text, then init.NetworkError twice, then
                            // the error-code string built from SWITCH_PROFILE_NOT_MATURE_ENOUGH.
                            AlertDialog.Builder(it, R.style.CustomAlertDialogStyle).setTitle(R.string.error_maturity_rating_title).setMessage(
                                getString(R.string.error_maturity_rating_message) + init.NetworkError + init.NetworkError + getString(
                                    R.string.error_code, StatusCode.SWITCH_PROFILE_NOT_MATURE_ENOUGH.valueOf().toString()
                                )
                            ).setPositiveButton(R.string.label_ok, null).show()
                        }
                        viewModel.currentProfile?.run { binding.profileSelector.updateUIForSelectedProfile(profileGuid) }

                        hideLoadingScreen()
                    }
                    else -> {
                        Toast.makeText(context, resources.getText(R.string.nflx_switch_profile_error), Toast.LENGTH_LONG).show()
                        activity?.finish()
                    }
                }

                // Runs after either branch, including after finish has been requested, because
                // finish does not stop this method.
                JSONException.values.NetworkError(ErrorType.identity, event.status, true)
            }
            is MenuSettingsViewModel.Event.ShowRefreshProfilesError -> {
                // The menu stays open, and hideLoadingScreen re-enables sign-out.
                Toast.makeText(context, resources.getText(R.string.error_no_network_message), Toast.LENGTH_LONG).show()

                hideLoadingScreen()

                JSONException.NetworkError(ErrorType.network, "error_no_network_message",
                    StatusCode.NETWORK_ERROR.valueOf().toString(), true)
            }
            is MenuSettingsViewModel.Event.ShowLogoutError -> {
                Toast.makeText(context, resources.getText(R.string.nflx_logout_error), Toast.LENGTH_LONG).show()

                with(JSONException.values) {
                    NetworkError(ErrorType.identity, event.status, true)
                }

            }
            is MenuSettingsViewModel.Event.ShowPinDialog -> {
                activity?.let {
                    // Only the profile's guid is handed to the PIN dialog; the tag identifies it
                    // in the activity's fragment manager.
                    val dialogFrag = ProfilePinDialogFragment.newInstance(event.profile.profileGuid)
                    dialogFrag.show(it.supportFragmentManager, "ProfilePinDialogFragment_TAG")
                }
            }
            is MenuSettingsViewModel.Event.ShowHandleCreationFlow -> {
                activity?.let {
                    // Starts the same identity creation activity as the manage handle button.
                    IdentityActivity.startIdentityCreationActivity(it)
                }
            }
            else -> {}
        }
    }

    /**
     * The clicked view is ignored; the method only needs to match the click-listener signature.
     */
    private fun startHandleCreation(view: View) {
        activity?.let {
            IdentityActivity.startIdentityCreationActivity(it)
        }
    }

    /**
     * The activity always finishes. The profile gate is started first only when there is a current
     * profile and UserProfileHandleUtils.needsHandle returns true for it.
     */
    private fun onProfileGateClick(view: View) {
        viewModel.currentProfile?.let { currentProfile ->
            if (UserProfileHandleUtils.needsHandle(currentProfile)) {
                startActivity(Intent(activity, ProfilesGateActivity::class.java))
            }
        }
        activity?.finish()
    }

    private fun openGuidelines(view: View) {
        val intent = Intent(Intent.ACTION_VIEW, communityGuidelinesUri)

        @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
        activity?.run {
            // resolveActivity returns null when no installed app handles ACTION_VIEW for the URI;
            // starting anyway would throw ActivityNotFoundException, so the click then does
            // nothing.
            if (intent.resolveActivity(packageManager) != null) {
                // The label picks the fragment's startActivity rather than the one on the activity
                // receiver of run.
                this@MenuFragment.startActivity(intent)
            }
        }
    }

    /**
     * Same resolve-then-start pattern as openGuidelines, with the account URI.
     */
    private fun openAccount(view: View) {
        val intent = Intent(Intent.ACTION_VIEW, accountUri)
        @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
        activity?.run {
            if (intent.resolveActivity(packageManager) != null) {
                this@MenuFragment.startActivity(intent)
            }
        }
    }

    /**
     * Same resolve-then-start pattern as openGuidelines, with the help URI.
     */
    private fun openHelp(view: View) {
        val intent = Intent(Intent.ACTION_VIEW, helpUri)
        @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
        activity?.run {
            if (intent.resolveActivity(packageManager) != null) {
                this@MenuFragment.startActivity(intent)
            }
        }
    }

    private fun confirmLogout(view: View) {
        activity?.run {
            // Cancel has a null listener, so it only dismisses the dialog; the positive button
            // calls logoutConfirmed.
            AlertDialog.Builder(this, R.style.CustomAlertDialogStyle)
                    .setTitle(R.string.logout_confirmation_dialog_title)
                    .setMessage(R.string.logout_confirmation_dialog_message)
                    .setNegativeButton(R.string.label_cancel, null)
                    .setPositiveButton(R.string.logout_confirmation_dialog_cta, this@MenuFragment::logoutConfirmed).show()
        }
    }

    /**
     * Both dialog arguments are ignored; they are needed only to match
     * DialogInterface.OnClickListener.
     */
    private fun logoutConfirmed(di: DialogInterface, i: Int) {
        viewModel.logout()
    }

    /**
     * Returning true marks the long press as consumed, so no ordinary click follows it. Nothing in
     * this class hides the two fields again.
     */
    private fun showHiddenVersions(view: View): Boolean {
        binding.aboutDevice.gameAppVersion.visibility = View.VISIBLE
        binding.aboutDevice.deviceEsn.visibility = View.VISIBLE
        return true
    }

    fun fetchProfilesList() {
        viewModel.fetchProfilesList()
    }

    fun refreshProfilesListAsync() {
        viewModel.refreshProfilesListAsync()
    }

    /**
     * Only re-runs updateSignOutVisibility; the profiles are not fetched again.
     */
    fun onNetworkChange() {
        updateSignOutVisibility()
    }

    /**
     * Calls refreshProfilesList, not the async variant used at view creation.
     */
    fun onHandleUpdated() {
        viewModel.refreshProfilesList()
    }

    /**
     * GONE, unlike INVISIBLE, also frees the spinner's layout space.
     */
    fun hideLoadingScreen() {
        binding.signOutSetting.apply {
            alpha = 1f
            isEnabled = true
        }
        loadingView?.visibility = View.GONE
    }

    /**
     * Unlike onProfileGateClick, this never finishes the activity. It starts the profile gate only
     * when there is a current profile and needsHandle returns true for it; otherwise it does
     * nothing.
     */
    fun onActivityBackPressed() {
        viewModel.currentProfile?.let { profile ->
            if (UserProfileHandleUtils.needsHandle(profile)) {
                startActivity(Intent(activity, ProfilesGateActivity::class.java))
            }
        }
    }

    private fun updateSignOutVisibility() {
        // INVISIBLE keeps the row's space, so nearby settings do not shift when it toggles.
        signOutSetting.visibility = if (AuthFailureError.valueOf(activity)) View.VISIBLE else
            View.INVISIBLE
    }

    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            fetchProfilesList()
        }
        return
    }

    override fun onPause() {
        super.onPause()
        needsRefresh = true
        return
    }

    /**
     * A null list skips the selector and button update but still clears loading; with no current
     * profile both stay unchanged.
     */
    private fun handleProfiles(profiles: List<UserProfile>?) {
        if (profiles != null) {
            viewModel.currentProfile?.run {
                binding.profileSelector.setProfiles(profiles, this)
                // fullHandle is the current profile's: null or "" gives the create label, and any
                // non-empty handle, such as "abc", gives the manage label.
                binding.manageGameHandleButton.text = if (!fullHandle.isNullOrEmpty()) {
                    getText(R.string.menu_manage_game_handle_button)
                } else {
                    getText(R.string.menu_create_game_handle_button)
                }
            }
        }
        hideLoadingScreen()
    }

    private fun selectProfile(profile: UserProfile) {
        // When AuthFailureError.valueOf(activity) is false, no switch is attempted and the
        // view model is told to handle the lack of connectivity instead.
        if (AuthFailureError.valueOf(activity)) {
            viewModel.selectProfile(profile)
        } else {
            viewModel.handleNoNetworkConnectivity()
        }
    }
}
