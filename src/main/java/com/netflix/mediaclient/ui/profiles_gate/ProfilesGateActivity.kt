/*
 * Hosts the profile gate: it creates two activity-scoped view models, observes their navigateTo
 * events and turns each event into an activity action such as finishing, launching identity
 * creation, showing the PIN dialog, toggling progress or showing an error dialog. Fragments are
 * looked up by the string tags "ProfilesGateFragment_TAG" and "ProfilePinDialogFragment_TAG", so
 * those tags must match the ones used when the fragments are added. The profile list is refreshed
 * on every resume, after error dialogs, after PIN errors and when request 1001 returns RESULT_OK.
 * Both observers are registered before the content view and the gate fragment are set up.
 */
package com.netflix.mediaclient.ui.profiles_gate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.netflix.cl.model.game.mobile.ErrorType
import com.netflix.mediaclient.JSONException
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.service.deviceauth.e.AccountData
import com.netflix.mediaclient.ui.NetflixActivityStateManager
import com.netflix.mediaclient.ui.SdkBaseActivity
import com.netflix.mediaclient.ui.api.ProfileGateReason
import com.netflix.mediaclient.ui.identity.IdentityActivity
import com.netflix.mediaclient.ui.profiles_gate.pin.ProfilePinDialogFragment
import com.netflix.mediaclient.ui.profiles_gate.pin.ProfilePinViewModel
import com.netflix.mediaclient.ui.profiles_gate.pin.ProfilePinViewModelFactory
import com.netflix.mediaclient.util.init
import com.netflix.nfgsdk.R

class ProfilesGateActivity : SdkBaseActivity() {
    private lateinit var viewModel: ProfilesGateViewModel
    private lateinit var pinViewModel: ProfilePinViewModel
    override fun getNetflixActivityName(): NetflixActivityStateManager.NetflixActivityName =
        NetflixActivityStateManager.NetflixActivityName.ProfilesGateActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The provider is scoped to this activity, so the same view model is returned after a
        // configuration change.
        viewModel = ViewModelProvider(this, ProfilesGateViewModelFactory()).get(ProfilesGateViewModel::class.java)
        // The observer is tied to this activity's lifecycle, and each branch acts on the fragment
        // or dialog only if it is currently found by tag.
        viewModel.navigateTo.observe(this) { event ->
            when (event) {
                ProfilesGateViewModel.Event.Close -> finish()
                is ProfilesGateViewModel.Event.NavigateToHandleFlow -> IdentityActivity.startIdentityCreationActivity(this)
                is ProfilesGateViewModel.Event.ShowPinDialog ->
                    ProfilePinDialogFragment.newInstance(event.profile.profileGuid)
                        .show(supportFragmentManager, "ProfilePinDialogFragment_TAG")
                is ProfilesGateViewModel.Event.ShowLoading -> {
                    (supportFragmentManager.findFragmentByTag("ProfilesGateFragment_TAG") as? ProfilesGateFragment)
                        ?.showProgress(true)
                }
                is ProfilesGateViewModel.Event.ShowError -> {
                    (supportFragmentManager.findFragmentByTag("ProfilesGateFragment_TAG") as? ProfilesGateFragment)
                        ?.showProgress(false)
                    // Authentication errors end the app, maturity errors and all others reload the profiles
                    when (event.status.JSONException()) {
                        // A login-required error offers only OK, and OK kills the process with the
                        // reason "Log in required".
                        StatusCode.NGP_PROFILE_SWITCH_AUTHENTICATION_ERROR -> displayServiceAgentDialog(
                            getString(R.string.error_title_login_required),
                            getString(R.string.nflx_membership_changed_error) + init.NetworkError +
                                    getString(R.string.error_code, AccountData.codeToString(StatusCode.NGP_PROFILE_SWITCH_AUTHENTICATION_ERROR)),
                            getString(R.string.label_ok),
                            {
                                killApp("Log in required")
                            },
                            false
                        )
                        // The maturity message has init.NetworkError appended twice before the
                        // error code; OK reloads the profile list.
                        StatusCode.SWITCH_PROFILE_NOT_MATURE_ENOUGH -> displayServiceAgentDialog(
                            getString(R.string.error_maturity_rating_title),
                            getString(R.string.error_maturity_rating_message) + init.NetworkError +
                                    init.NetworkError +
                                    getString(R.string.error_code, AccountData.codeToString(StatusCode.SWITCH_PROFILE_NOT_MATURE_ENOUGH)),
                            getString(R.string.label_ok),
                            {
                                viewModel.refreshProfilesList()
                            },
                            false
                        )
                        else -> {
                            // Any other status uses the overload that takes a single message,
                            // falling back to a generic switch-profile string when the event has
                            // no localized message.
                            displayServiceAgentDialog(
                                event.localizedMessage
                                    ?: getString(R.string.nflx_switch_profile_error),
                                {
                                    viewModel.refreshProfilesList()
                                },
                                true
                            )
                        }
                    }
                    // This runs for every ShowError, whichever dialog branch was taken.
                    JSONException.values.NetworkError(ErrorType.identity, event.status, true)
                }
            }
        }
        // The PIN view model has its own factory but the same activity scope.
        pinViewModel = ViewModelProvider(this, ProfilePinViewModelFactory()).get(ProfilePinViewModel::class.java)
        pinViewModel.navigateTo.observe(this) { event ->
            when (event) {
                // The PIN dialog is dismissed if present, then the activity finishes.
                ProfilePinViewModel.Event.Close -> {
                    (supportFragmentManager.findFragmentByTag("ProfilePinDialogFragment_TAG") as? ProfilePinDialogFragment)
                        ?.dismiss()
                    finish()
                }
                ProfilePinViewModel.Event.NavigateToHandleCreationFlow -> {
                    // Identity creation starts first and the PIN dialog is dismissed afterwards,
                    // while the gate activity itself stays open.
                    IdentityActivity.startIdentityCreationActivity(this)
                    (supportFragmentManager.findFragmentByTag("ProfilePinDialogFragment_TAG") as? ProfilePinDialogFragment)
                        ?.dismiss()
                }
                is ProfilePinViewModel.Event.ShowError -> {
                    // The list is refreshed even if no PIN dialog is showing; in that case the
                    // error status is simply not shown.
                    viewModel.refreshProfilesList()
                    (supportFragmentManager.findFragmentByTag("ProfilePinDialogFragment_TAG") as? ProfilePinDialogFragment)
                        ?.handlePinError(event.status)
                }
                ProfilePinViewModel.Event.Loading ->
                    (supportFragmentManager.findFragmentByTag("ProfilePinDialogFragment_TAG") as? ProfilePinDialogFragment)
                        ?.showProgress(true)
                else -> {}
            }
        }
        setContentView(R.layout.profiles_gate_activity)
        // On recreation the fragment manager restores the gate fragment with its tag, so adding it
        // again would create a duplicate. commitNow makes it findable by tag right away.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, ProfilesGateFragment.newInstance(), "ProfilesGateFragment_TAG")
                .commitNow()
        }
    }

    override fun onResume() {
        // This also runs on the first resume after onCreate, so the list loads when the gate first
        // appears.
        viewModel.refreshProfilesList()
        super.onResume()
    }

    /**
     * Because super is not called, the default back handling never runs and the activity stays
     * open.
     */
    override fun onBackPressed() {
        // Back is ignored on the profiles gate
    }

    companion object {
        /**
         * The extra holds the enum constant's name as a String.
         */
        const val EXTRA_REASON = "reason"
        const val TAG = "ProfilesGateActivity"

        /**
         * With a null reason, no extra is added and the intent carries only its flags.
         */
        fun startProfilesGatesActivity(context: Context, reason: ProfileGateReason? = null) {
            val intent = Intent(context, ProfilesGateActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK lets a non-activity Context start this activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            reason?.let {
                intent.putExtra(EXTRA_REASON, reason.name)
            }
            context.startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only request code 1001 is handled; cancel hides the progress indicator, OK reloads
            // profiles, and any other result code does nothing.
            1001 -> {
                when (resultCode) {
                    Activity.RESULT_CANCELED -> {
                        (supportFragmentManager.findFragmentByTag("ProfilesGateFragment_TAG") as? ProfilesGateFragment)
                            ?.showProgress(false)
                    }
                    Activity.RESULT_OK -> {
                        viewModel.refreshProfilesList()
                    }
                }
            }
        }
    }
}
