/*
 * Hosts the SDK sign-in flow as dialogs over an activity, driven by events from SdkAuthViewModel.
 * Both companion starters launch it in a new task, and the second one adds a "reason" extra. When
 * that extra is present, handleIntent sends the user straight to ProfilesGateActivity and
 * finishes. Otherwise onCreate builds the view model, asks it to check auth status and observes
 * navigateTo, which handleEvent turns into the welcome dialog, the login dialog, the profiles
 * gate, an error path or finishing. Dialogs are found by fragment tag, so a repeated event reuses
 * an existing dialog instead of stacking another.
 */
package com.netflix.mediaclient.ui.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.netflix.mediaclient.service.InitializationAgentResult
import com.netflix.mediaclient.ui.NetflixActivityStateManager.NetflixActivityName
import com.netflix.mediaclient.ui.SdkBaseActivity
import com.netflix.mediaclient.ui.api.ProfileGateReason
import com.netflix.mediaclient.ui.auth.login.LoginDialogFragment
import com.netflix.mediaclient.ui.auth.welcome.WelcomeDialogFragment
import com.netflix.mediaclient.ui.profiles_gate.ProfilesGateActivity
import com.netflix.mediaclient.util.NetworkError
import com.netflix.nfgsdk.R

class SdkAuthActivity() : SdkBaseActivity() {

    companion object {
        const val TAG = "SdkAuthActivity"

        private fun log(msg: String) { com.netflix.mediaclient.NetworkError.debug(TAG, msg) }

        /**
         * FLAG_ACTIVITY_NEW_TASK lets callers start this from a non-activity Context, such as an
         * application context.
         */
        fun startSdkAuthActivity(context: Context) {
            val intent = Intent(context, SdkAuthActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }

        /**
         * The reason is stored by its enum name so that handleIntent can turn it back with
         * ProfileGateReason.valueOf.
         */
        fun startSdkAuthActivityForProfileGate(context: Context, reason: ProfileGateReason) {
            val intent = Intent(context, SdkAuthActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra("reason", reason.name)
            }
            context.startActivity(intent)
        }
    }

    private val activityName: NetflixActivityName =
        NetflixActivityName.SdkAuthActivity
    /**
     * Assigned in onCreate before the observer is registered, so handleEvent never sees it unset.
     */
    private lateinit var viewModel: SdkAuthViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        log("onCreate()")

        val reason = intent.getStringExtra("reason")

        // handleIntent calls finish(), which only schedules the close, so the rest of onCreate
        // still runs for a redirected launch.
        if (reason != null) {
            handleIntent(intent)
        }

        NetworkError.NetworkError()
        NetworkError.NetworkError(this)

        val factory = SdkAuthViewModelFactory()
        // ViewModelProvider keeps one SdkAuthViewModel across configuration changes, so the
        // factory builds it only on first creation; its init already starts the login-config
        // fetch.
        viewModel = ViewModelProvider(this, factory)[SdkAuthViewModel::class.java]
        // Emits WELCOME only for a logged-out user while the view model's currentFlow is still
        // null, so a recreated activity does not restart the welcome step once login has begun.
        viewModel.checkAuthStatus()
        // LiveData hands its latest event to a new observer, so after recreation handleEvent runs
        // again with the last event; the tag lookups in the dialog helpers keep that from adding
        // duplicate dialogs.
        viewModel.navigateTo.observe(this, ::handleEvent)
        setFinishOnTouchOutside(false)
    }

    private fun handleEvent(event: SdkAuthViewModel.Event?) {
        log("VM navigate event $event")
        when (event) {
            is SdkAuthViewModel.Event.NavigateTo -> {
                val to = event.destination
                log("launchDialog $to")
                when(to) {
                    SdkAuthViewModel.AuthFlow.WELCOME -> {
                        // When NetworkError.AuthFailureError() returns false, a non-cancelable
                        // notice comes first and the welcome dialog opens only from its OK button;
                        // otherwise it opens directly.
                        if (!NetworkError.AuthFailureError()) {
                            displayServiceAgentDialog(
                                title = getString(R.string.ngp_device_requirements_not_met_title),
                                message = getString(R.string.npg_device_requirements_not_met_message),
                                cta = getString(R.string.label_ok),
                                posButtonHandler = {
                                    showWelcomeDialog()
                                },
                                cancellable = false
                            )
                        } else {
                            showWelcomeDialog()
                        }
                    }
                    SdkAuthViewModel.AuthFlow.LOGIN -> showLoginDialog()
                    // HANDLE_CREATION falls to the empty else branch and does nothing here.
                    SdkAuthViewModel.AuthFlow.PROFILES_GATE -> {
                        log("showProfilesGate and finish activity")
                        // Profile choice continues in ProfilesGateActivity, and this activity
                        // finishes so it is not left beneath it.
                        startActivity(Intent(this, ProfilesGateActivity::class.java))
                        finish()
                    }
                    else -> {}
                }
            }
            is SdkAuthViewModel.Event.ShowError -> {
                log("showErrorDialog and launch flow: ${event.destination} error: ${event.status}")
                // Only LOGIN errors keep the activity open; an error for any other flow finishes
                // it.
                when(event.destination) {
                    SdkAuthViewModel.AuthFlow.LOGIN -> {
                        // A required app update is reported to the SDK client instead of the login dialog
                        if (event.status === com.netflix.mediaclient.android.app.NetworkError.`Logger$State`) {
                            // If the client context or its SDK UI is null, the safe calls skip
                            // this, and the activity stays open with no dialog.
                            InitializationAgentResult.getClientContext()?.getSdkUi()?.onAppUpdateRequired()
                        } else {
                            // A failed login leaves the login dialog open (reset if it already
                            // existed) before the status is passed to handleErrors.
                            showLoginDialog()
                            handleErrors(res = event.status)
                        }
                    }
                    else -> finish()
                }
            }
            // Close is an object, so it is matched by equality rather than with "is".
            SdkAuthViewModel.Event.Close -> {
                log("VM navigate close event")
                finish()
            }
            else -> {}
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // In an existing instance, a reason extra redirects the same way as in onCreate; without
        // that extra nothing changes.
        handleIntent(intent)
    }

    /**
     * Dismisses the welcome dialog if one is attached, then shows a single non-cancelable login
     * dialog, or resets the one already under that tag.
     */
    private fun showLoginDialog() {
        val welcome = supportFragmentManager.findFragmentByTag(WelcomeDialogFragment.TAG)
        if (welcome is WelcomeDialogFragment) {
            welcome.dismiss()
        }

        val loginDialog = supportFragmentManager.findFragmentByTag(LoginDialogFragment.TAG)
        if (loginDialog == null) {
            LoginDialogFragment().apply {
                isCancelable = false
                show(supportFragmentManager, LoginDialogFragment.TAG)
            }
        } else if (loginDialog is LoginDialogFragment) {
            loginDialog.reset()
        }
    }

    private fun showWelcomeDialog() {
        val welcome = supportFragmentManager.findFragmentByTag(WelcomeDialogFragment.TAG)
        // Does nothing if a welcome dialog is already attached, so repeated WELCOME events show
        // only one.
        if (welcome == null) {
            WelcomeDialogFragment().apply {
                isCancelable = false
                show(supportFragmentManager, WelcomeDialogFragment.TAG)
            }
        }
    }

    private fun handleIntent(intent: Intent) {
        intent.getStringExtra("reason")?.let { r ->
            val reason = ProfileGateReason.valueOf(r)
            ProfilesGateActivity.startProfilesGatesActivity(this, reason)
            finish()
        }
    }

    override fun onResume() {
        log("onResume()")
        super.onResume()
    }

    override fun onPause() {
        log("onPause()")
        super.onPause()
    }

    override fun finish()  {
        // Every exit taken by handleEvent and handleIntent passes through here and is logged.
        log("finishing activity...")
        super.finish()
    }

    override fun getNetflixActivityName(): NetflixActivityName {
        return activityName
    }

    override fun onDestroy() {
        log("onDestroy() activity")
        super.onDestroy()
    }
}
