/*
 * Runs one reCAPTCHA check for a login action on behalf of an activity and reports a single
 * RecaptchaResponse to a callback. execute first vets the device with canDoRecaptcha. It then
 * fetches the login configuration through UserAgent to get the site key and timeout, and chains
 * the Recaptcha client's init and execute tasks. A TimeoutRunnable races those tasks, and
 * whichever outcome arrives first clears pendingCaller, so later outcomes find no callback to
 * notify. The instance observes the activity lifecycle so that the handle obtained from init is
 * closed on destroy.
 */
package com.netflix.mediaclient.ui.auth

import android.app.Activity
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.recaptcha.Recaptcha
import com.google.android.gms.recaptcha.RecaptchaAction
import com.google.android.gms.recaptcha.RecaptchaHandle
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.NetflixStatus
import com.netflix.mediaclient.android.app.NetworkError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.webclient.model.leafs.game.login.NgpLoginConfigurationResponse
import com.netflix.mediaclient.util.removeContext

/**
 * This class takes care of
 * 1. GPS version and availability check
 * 2. Fetching site-key
 * 3. Init call
 * 4. Execute call
 * 5. Response to the calling activity/fragment
 * 6. Destroying handle
 */
class RecaptchaRequestHandler(val activity: ComponentActivity, caller: RecaptchaManager.RecaptchaResponseCallback) : LifecycleObserver {

    /**
     * Set only by a successful init and read only by onDestroy; it stays null if init never
     * succeeded.
     */
    private var handle: RecaptchaHandle? = null
    /**
     * Holds the runnable posted for the current attempt so that the success and error paths can
     * cancel it.
     */
    private var timeoutRunnable: TimeoutRunnable? = null
    var caller: RecaptchaManager.RecaptchaResponseCallback = caller
    /**
     * The first success or error delivery clears this to null, so any later delivery reads null
     * and skips the callback.
     */
    private var pendingCaller: RecaptchaManager.RecaptchaResponseCallback? = caller

    /**
     * Registering in the constructor means onDestroy fires with the activity without the caller
     * having to wire it up.
     */
    init {
        activity.lifecycle.addObserver(this)
    }

    /**
     * Closes the handle through the client for this activity; nothing is closed when init never
     * returned a handle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        handle?.let {
            Recaptcha.getClient(activity).close(it)
        }
    }

    /**
     * Each early failure reports -1 as the response time, because no reCAPTCHA timing has started
     * yet.
     */
    fun execute() {
        val status = canDoRecaptcha(activity)
        if (status.isFailed) {
            sendError(NetflixStatus(status), -1)
            return
        }
        val platform = NetflixPlatformProvider.netflixPlatform
        // This is null when the platform is not created or the lookup yields nothing, and both
        // cases are reported as NGP_PLATFORM_NOT_CREATED.
        val userAgent = platform?.JSONException()?.AuthFailureError(UserAgent::class.java)
        if (userAgent == null) {
            sendError(NetflixStatus(StatusCode.NGP_PLATFORM_NOT_CREATED), -1)
            return
        }
        userAgent.getNgpLoginConfiguration(object : UserAgent.NgpLoginConfigCallback {
            override fun onLoginConfigSuccess(response: NgpLoginConfigurationResponse) {
                // The configuration request is asynchronous, so the activity may have finished
                // while it was in flight.
                if (activity.isFinishing || activity.isDestroyed) {
                    sendError(NetflixStatus(StatusCode.NGP_ACTIVITY_FINISHED), -1)
                } else {
                    val configuration = response.NetworkError.data.acquisitionLoginConfiguration.recaptchaConfiguration
                    val siteKey = configuration?.siteKey
                    val startTime = System.currentTimeMillis()
                    // Clamps the configured timeout to 1000..3000 ms: 400 becomes 1000, 2500 stays
                    // 2500 and 8000 becomes 3000; a missing configuration uses 3000.
                    val timeout = if (configuration != null) {
                        (if (configuration.timeoutMs < 1000) 1000 else configuration.timeoutMs).coerceAtMost(3000)
                    } else {
                        3000
                    }
                    if (siteKey == null) {
                        sendError(NetflixStatus(StatusCode.NGP_NO_SITE_KEY), -1)
                    } else {
                        // The timer is posted before init starts, so it covers both the init task
                        // and the execute task.
                        timeoutRunnable = TimeoutRunnable(timeout)
                        removeContext.JSONException.postDelayed(timeoutRunnable!!, timeout.toLong())
                        val task = Recaptcha.getClient(activity).init(siteKey)
                        task.addOnSuccessListener { recaptchaHandle ->
                            handle = recaptchaHandle
                            com.netflix.mediaclient.NetworkError.verbose(TAG, "init onSuccess")
                            // Executes with the "login" action, using the handle that init just
                            // returned.
                            val executeTask = Recaptcha.getClient(activity).execute(recaptchaHandle, RecaptchaAction("login"))
                            executeTask.addOnSuccessListener { data ->
                                com.netflix.mediaclient.NetworkError.verbose(TAG, "execute onSuccess")
                                // Cancels the timer; if it already fired, pendingCaller is already
                                // null and no success is delivered.
                                timeoutRunnable?.let { removeContext.JSONException.removeCallbacks(it) }
                                val responseTime = System.currentTimeMillis() - startTime
                                // responseTime runs from reading the configuration to execute
                                // success; starting at 10000 ms and finishing at 11250 ms gives
                                // 1250.
                                val response = RecaptchaManager.RecaptchaResponse(data.getTokenResult(), null, responseTime.toInt(), NetworkError.AuthFailureError)
                                StringBuilder("sendSuccess $pendingCaller $response")
                                // Copies and then clears the callback before posting, so the
                                // posted lambda still delivers to the captured caller even though
                                // the field is already null.
                                val pendingCallerLocal: RecaptchaManager.RecaptchaResponseCallback? = pendingCaller
                                pendingCaller = null
                                removeContext.JSONException.post {
                                    pendingCallerLocal?.onRecaptchaResponse(response)
                                }
                            }.addOnFailureListener { e ->
                                com.netflix.mediaclient.NetworkError.info(TAG, e, "execute onFailure")
                                // Execute failures report the elapsed time, unlike init failures,
                                // which report -1.
                                val responseTime = System.currentTimeMillis() - startTime
                                sendError(NetflixStatus(StatusCode.NGP_GPS_EXECUTE_ERROR), responseTime.toInt())
                            }
                        }.addOnFailureListener {
                            sendError(NetflixStatus(StatusCode.NGP_GPS_INIT_ERROR), -1)
                        }
                    }
                }
            }

            // Passes the configuration failure status through unchanged.
            override fun onLoginConfigFail(res: Status) {
                sendError(res, -1)
            }
        })
    }

    /**
     * Every failure path uses this, including the timeout, so it may run more than once for one
     * attempt. Only the first run finds a pending callback, but each run logs an ErrorOccurred
     * event.
     */
    private fun sendError(status: Status, responseTime: Int) {
        timeoutRunnable?.let { removeContext.JSONException.removeCallbacks(it) }
        // The token is null, and the message is the status code's value as text.
        val response = RecaptchaManager.RecaptchaResponse(null, status.JSONException().valueOf().toString(),
            responseTime, status)
        StringBuilder("sendError $pendingCaller $response")
        Logger.logEvent(ErrorOccurred(ErrorType.identity, ErrorDetails(status.JSONException().valueOf().toString(), status.JSONException().name, null, null, null)))
        val pendingCallerLocal = pendingCaller
        pendingCaller = null
        removeContext.JSONException.post {
            pendingCallerLocal?.onRecaptchaResponse(response)
        }
    }

    inner class TimeoutRunnable(val timeout: Int) : Runnable {
        override fun run() {
            // Reports the clamped timeout itself as the response time.
            sendError(NetflixStatus(StatusCode.NGP_GPS_TIME_OUT), timeout)
        }
    }

    companion object {
        private const val TAG = "nf_recaptcha"
        /**
         * Compared against the long version code of the installed Google Play services package.
         */
        const val MIN_RECAPTCHA_V3_VERSION = 20_20_05_25
        /**
         * Checks run in this order: the activity is still alive, the Play services package is
         * present, its version is at least MIN_RECAPTCHA_V3_VERSION, then GoogleApiAvailability.
         * The first failing check decides the returned code.
         */
        fun canDoRecaptcha(activity: Activity): StatusCode {
            if (activity.isFinishing || activity.isDestroyed) {
                return StatusCode.NGP_ACTIVITY_FINISHED
            }
            activity.let {
                try {
                    // A missing package normally throws NameNotFoundException, which maps to the
                    // same code as a null result.
                    val packageInfo = it.packageManager?.getPackageInfo("com.google.android.gms", 0)
                    if (packageInfo == null) {
                        return StatusCode.NGP_GPS_NOT_INSTALLED
                    } else {
                        com.netflix.mediaclient.NetworkError.info(TAG,"GPS packageInfo found=%d needed=%d",
                            PackageInfoCompat.getLongVersionCode(packageInfo), MIN_RECAPTCHA_V3_VERSION)
                        if (PackageInfoCompat.getLongVersionCode(packageInfo) < MIN_RECAPTCHA_V3_VERSION) {
                            return StatusCode.NGP_GPS_OLD_VERSION
                        }
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    return StatusCode.NGP_GPS_NOT_INSTALLED
                }
                // Only SUCCESS yields OK. SERVICE_UPDATING gets its own code, and every other
                // result, including SIGN_IN_REQUIRED, maps to NGP_GPS_INELIGIBLE_OTHER.
                return when (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(it)) {
                    ConnectionResult.SIGN_IN_REQUIRED ->
                        StatusCode.NGP_GPS_INELIGIBLE_OTHER
                    ConnectionResult.SERVICE_UPDATING ->
                        StatusCode.NGP_GPS_UPDATING
                    ConnectionResult.SUCCESS ->
                        StatusCode.OK
                    else ->
                        StatusCode.NGP_GPS_INELIGIBLE_OTHER
                }
            }
        }
    }
}
