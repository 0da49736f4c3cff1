/*
 * Abstract base for the SDK's Netflix screens. It reports lifecycle events to
 * NetflixActivityStateManager, runs every configuration through the app locale, and keeps at most
 * one dialog from displayDialog on screen. It also turns sign-in failure Status values into
 * localized alert dialogs plus a SignedInFailedWithErrors log event. For a required game update it
 * opens the store and sets checkAuthOnRestart, so that onRestart re-runs the SDK auth check. That
 * check finishes the screen when the returned StatusCode's NetworkError() is false. currentDialog
 * is swapped under a lock and dismissed on destroy.
 */
package com.netflix.mediaclient.ui

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.google.android.play.core.splitcompat.SplitCompat
import com.netflix.android.api.netflixsdk.NetflixSdkProvider
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.mobile.SignedInFailedWithErrors
import com.netflix.cl.model.game.mobile.AuthType
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.NetworkError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.c.AuthFailureError
import com.netflix.mediaclient.c.valueOf
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.deviceauth.e.AccountData
import com.netflix.mediaclient.service.error.AlertDialogDescriptor
import com.netflix.mediaclient.ui.auth.login.LoginDialogFragment
import com.netflix.mediaclient.ui.widget.AlertDialogFactory
import com.netflix.mediaclient.ui.widget.UpdateDialog
import com.netflix.mediaclient.util.JSONException
import com.netflix.mediaclient.util.init
import com.netflix.mediaclient.util.l10n.UserLocale
import com.netflix.mediaclient.util.l10n.values
import com.netflix.mediaclient.util.removeContext
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.internal.NoConnectionError
import java.util.Locale

abstract class NetflixActivity : AppCompatActivity(), valueOf {
    /**
     * Guards the dismiss, show and assign sequence on currentDialog in displayDialog.
     */
    private val lock = Any()
    private var handler: Handler? = null
    /**
     * Set once a store launch has been attempted, and cleared only when the re-check in
     * doCheckAuth ends in finish().
     */
    private var checkAuthOnRestart = false

    private var currentDialog: Dialog? = null

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a platform instance the screen starts the launch intent, if one is returned, and
        // then calls finish(). finish() only marks the activity as finishing, so the setup lines
        // below still run.
        if (NetflixPlatformProvider.netflixPlatform == null) {
            com.netflix.mediaclient.util.KeySetId.getLaunchIntent(this)
                ?.also {
                    startActivity(it)
                }
            finish()
        }
        // Passed to AlertDialogFactory.createDialog for every dialog built in
        // displayServiceAgentDialog.
        handler = Handler()
        // Paired with the AuthFailureError.AuthFailureError(this) call in onDestroy.
        AuthFailureError.NetworkError(this)
        NetflixActivityStateManager.onNetflixActivityCreate(this)

    }

    override fun onStart() {
        super.onStart()
        NetflixActivityStateManager.onNetflixActivityStart(this)
    }

    protected override fun onRestart() {
        super.onRestart()
        if (checkAuthOnRestart) {
            doCheckAuth()
        }
    }

    override fun onStop() {
        super.onStop()
        NetflixActivityStateManager.onNetflixActivityStop(this)
    }

    protected override fun onDestroy() {
        super.onDestroy()
        AuthFailureError.AuthFailureError(this)
        // Dismisses a dialog that is still showing so that it does not stay attached to the
        // destroyed activity's window.
        if (currentDialog != null) {
            currentDialog!!.dismiss()
            currentDialog = null
        }
    }

    override fun finish() {
        super.finish()
        NetflixActivityStateManager.onNetflixActivityExplicitFinish(getNetflixActivityName())
    }

    /**
     * Each shorter overload fills in one default and delegates onward. The defaults are the
     * unknown-failure title, then the OK label, then no second button, ending in the
     * seven-argument form.
     */
    fun displayServiceAgentDialog(message: String?, posButtonHandler: Runnable?, cancellable: Boolean) {
        displayServiceAgentDialog(
            getString(R.string.error_login_failure_unknown_title), message,
                posButtonHandler, cancellable)
    }

    fun displayServiceAgentDialog(title: String?, message: String?, posButtonHandler: Runnable?, cancellable: Boolean) {
        displayServiceAgentDialog(title, message, getString(R.string.label_ok), posButtonHandler, cancellable)
    }

    fun displayServiceAgentDialog(title: String?, message: String?, cta: String?, posButtonHandler: Runnable?,
                                  cancellable: Boolean) {
        displayServiceAgentDialog(title, message, cta, posButtonHandler, null as String?, null, cancellable)
    }

    fun displayServiceAgentDialog(title: String?, message: String?, cta1: String?, posButtonHandler: Runnable?,
                                  cta2: String?, negButtonHandler: Runnable?, cancellable: Boolean) {
        // Shows nothing once the activity is finishing or destroyed.
        if (isFinishing || isDestroyed) {
            return
        }
        var dialogDescriptor: AlertDialogDescriptor
        // A non-null cta2 selects the two-button descriptor. When cta2 is null, negButtonHandler
        // is not passed anywhere.
        dialogDescriptor = if (cta2 != null)
            AlertDialogFactory.TwoButtonAlertDialogDescriptor(title, message, cta1, posButtonHandler, cta2, negButtonHandler)
        else AlertDialogDescriptor(title, message, cta1, posButtonHandler)
        val builder = AlertDialogFactory.createDialog(this, handler, dialogDescriptor)
        builder.setCancelable(cancellable)
        displayDialog(builder)
    }

    fun displayDialog(builder: UpdateDialog.Builder?): Dialog? {
        // Returns null without creating a dialog when builder is null or the activity is finishing
        // or destroyed.
        if (builder != null && !isFinishing && !isDestroyed) {
            synchronized(lock) {
                builder.create().apply {
                    // Dismisses the previous dialog so that only the newest one stays on screen.
                    if (currentDialog != null) {
                        currentDialog!!.dismiss()
                    }
                    // Not focusable while showing so the activity's system UI visibility is kept
                    getWindow()!!.setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    )
                    show()
                    // After show, the dialog window copies the activity's systemUiVisibility. It
                    // is then made focusable again so it can take input.
                    getWindow()!!.decorView.systemUiVisibility = this@NetflixActivity.getWindow().decorView.systemUiVisibility
                    getWindow()!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                    currentDialog = this
                }
                return currentDialog
            }
        }
        return null
    }

    fun handleErrors(res: Status?) {
        // A null result is handled as the removeContext status.
        val status = if (res == null) NetworkError.removeContext else res

        var title: String? = null
        var message: String? = null
        var cta: String? = getString(R.string.label_ok)
        var posHandler: Runnable? = null
        var cta2: String? = null
        // The value from status.JSONException().valueOf() is appended to every message through the
        // error_code string, and the same value is logged below.
        val errorCode: String = status!!.JSONException()!!.valueOf().toString()
        val contactInfo = init.NetworkError
        // The network check runs before any of the equality checks, so a network status always
        // gets the no-network dialog.
        if (AccountData.isNetworkError(status!!.JSONException())) {
            title = getString(R.string.error_no_network_title)
            message = getString(R.string.error_no_network_message) + contactInfo + getString(R.string.error_code, errorCode)
        } else if (NetworkError.cancelSession == status) {
            return
        } else if (NetworkError.flush == status) {
            title = getString(R.string.error_incorrect_password_title)
            message = getString(R.string.error_incorrect_password_message) + contactInfo +
                    getString(R.string.error_code, errorCode)
            cta = getString(R.string.error_cta_reset_password)
            posHandler = Runnable({
                val intent: Intent = Intent(Intent.ACTION_VIEW, LoginDialogFragment.LOGIN_HELP_URL)
                if (intent.resolveActivity(this@NetflixActivity.getPackageManager()) != null) {
                    this@NetflixActivity.startActivity(intent)
                }
            })
            cta2 = getString(R.string.error_cta_try_again)
        } else if (NetworkError.dumpSession == status) {
            title = getString(R.string.error_login_throttling_title)
            message = getString(R.string.error_login_throttling_message) + contactInfo +
                    getString(R.string.error_code, errorCode)
        } else if (NetworkError.setEventSender == status) {
            title = getString(R.string.error_not_eligible_games_title)
            message = getString(R.string.error_not_eligible_games_message) + contactInfo +
                    getString(R.string.error_code, errorCode)
        } else if (NetworkError.resetState == status) {
            return
        } else if (NetworkError.`Logger$State` == status) {
            title = getString(R.string.error_game_update_title)
            message = getString(R.string.error_game_update_message) + contactInfo +
                    getString(R.string.error_code, errorCode)
            cta = getString(R.string.error_game_update_cta)
            posHandler = Runnable({ this@NetflixActivity.goPlayStoreAndCheckAuth() })
        } else {
            title = getString(R.string.error_login_failure_unknown_title)
            message = getString(R.string.error_login_failure_unknown_message) + contactInfo +
                    getString(R.string.error_code, errorCode)
        }
        displayServiceAgentDialog(title, message, cta, posHandler, cta2, null, false)
        // Every dialog shown above, including the fallback, is logged with AuthType.password and
        // the same error code.
        Logger.logEvent(
            SignedInFailedWithErrors(
                ErrorDetails(
                    status.JSONException().valueOf().toString(),
                    status.JSONException()
                        .name, true, null, null
                ), AuthType.password
            )
        )
    }

    /**
     * userLocale stays null when no platform exists, and null is then passed to
     * values.AuthFailureError. SplitCompat.install gives this activity access to installed split
     * code and resources, and any failure it throws is swallowed.
     */
    protected override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        val newConf = Configuration()
        var userLocale: Locale? = null
        if (NetflixPlatformProvider.netflixPlatform != null) {
            val currentAppLocale: UserLocale = com.netflix.mediaclient.d.LocaleManager.getInstance(newBase).currentAppLocale
            userLocale = currentAppLocale.locale
        }
        applyOverrideConfiguration(values.AuthFailureError(newConf, userLocale))
        try {
            SplitCompat.install(this)
        } catch (ignored: Throwable) {
        }
    }

    /**
     * Because this override runs for the call in attachBaseContext too, that configuration passes
     * through values.AuthFailureError a second time, with the locale read from the base context.
     */
    override fun applyOverrideConfiguration(newConfig: Configuration) {
        val baseContext: Context = getBaseContext()
        var userLocale: Locale? = null
        if (NetflixPlatformProvider.netflixPlatform != null) {
            val currentAppLocale: UserLocale = com.netflix.mediaclient.d.LocaleManager.getInstance(baseContext).currentAppLocale
            userLocale = currentAppLocale.locale
        }
        super.applyOverrideConfiguration(values.AuthFailureError(newConfig, userLocale))
    }

    /**
     * Subclasses give the name that the state manager stores and later uses to pick which screen
     * to relaunch.
     */
    abstract fun getNetflixActivityName(): NetflixActivityStateManager.NetflixActivityName

    protected fun goPlayStoreAndCheckAuth() {
        // A null intent from JSONException.valueOf leads to killApp instead of a store launch.
        val goPlayStoreIntent: Intent? = JSONException.valueOf(this, getPackageName())
        if (goPlayStoreIntent != null) {
            goPlayStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                startActivity(goPlayStoreIntent)
            } catch (ignored: ActivityNotFoundException) {
            } finally {
                // Set in finally, so the auth re-check on restart is armed even when no activity
                // could handle the intent.
                checkAuthOnRestart = true
            }
        } else {
            killApp("Game update required")
        }
    }

    fun killApp(reason: String) {
        finish()
        // Runs after finish(), with a 200 ms delay, on the handler removeContext.JSONException,
        // passing the application.
        removeContext.JSONException.postDelayed(Runnable({
            com.netflix.mediaclient.util.NetworkError.JSONException(this@NetflixActivity.application)
        }), 200L)
    }

    protected fun doCheckAuth() {
        // Casts netflixSdk to NoConnectionError to reach checkAuth. The callback acts only when
        // status.NetworkError() is false: it clears the restart flag and finishes the screen.
        val netflixSdkProvider = NetflixSdkProvider.createNetflixSdkComponentProvider(
            this
        )
        (netflixSdkProvider.netflixSdk as NoConnectionError).checkAuth(object : com.netflix.nfgsdk.internal.NetworkError.AuthCallback {
            override fun onCheckUserAuth(status: StatusCode, reason: String) {
                if (!status.NetworkError()) {
                    checkAuthOnRestart = false
                    finish()
                }
            }
        })
    }

    companion object
}
