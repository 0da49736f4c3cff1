/*
 * Hosts SdkErrorFragment for a status taken from the launching intent, and routes the fragment's
 * listener callbacks to the base activity's finish, kill, Play Store and auth-check actions. In
 * onCreate the status is resolved from the intent together with the last stored error code; if
 * status.valueOf() is false the activity finishes at once, otherwise it shows the fragment and
 * stores the status's code. The companion starts the activity in a new task and reads and writes
 * the last error code under the key lastErrorCode.
 */
package com.netflix.mediaclient.ui.errors

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.ui.NetflixActivityStateManager
import com.netflix.mediaclient.ui.SdkBaseActivity
import com.netflix.mediaclient.util.ExtLogger
import com.netflix.mediaclient.util.removeIfExclusiveContext
import com.netflix.nfgsdk.R

/**
 * Activity that display a dialog about specific error and how to handle the error.
 */
class SdkErrorActivity : SdkBaseActivity(), SdkErrorFragment.Listener {
    override fun getNetflixActivityName(): NetflixActivityStateManager.NetflixActivityName =
        NetflixActivityStateManager.NetflixActivityName.SdkErrorActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getLastErrorCodeValue supplies the stored code, with INTERNAL_ERROR's value passed
        // alongside the key.
        val status = removeIfExclusiveContext.statusFromIntent(intent, getLastErrorCodeValue(this))

        if (status.valueOf()) {
            // commitNow adds the fragment synchronously, so it is in place before the code is
            // stored and before onCreate returns.
            setContentView(R.layout.sdk_error_activity)

            // Go ahead and display error
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, SdkErrorFragment.newInstance(status), "SdkErrorFragment")
                .commitNow()

            // Storing this code makes it the value handed to statusFromIntent the next time this
            // activity is created.
            val code = status.JSONException();
            putLastErrorCodeValue(this,code)

        } else {
            finish()
        }
    }

    override fun onFinish() {
        finish()
    }

    override fun onKillApp(reason: String) {
        killApp(reason)
    }

    override fun onGoPlayStoreAndRetry() {
        goPlayStoreAndCheckAuth()
    }

    override fun onBackPressed() {
        // Back sends the whole task to the background instead of finishing, so the error screen
        // stays until a listener callback ends it.
        moveTaskToBack(true)
    }

    override fun onRetry() {
        doCheckAuth()
    }

    companion object {
        const val TAG = "SdkErrorActivity"

        /**
         * Starts the activity to display error message.
         */
        fun startSdkErrorActivity(context: Context, extras: Bundle?) {
            Intent(context, SdkErrorActivity::class.java)
                .apply {
                    // FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity, such as
                    // an Application context.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    extras?.let {
                        putExtras(it)
                    }
                }.also {
                    context.startActivity(it)
                }
        }
        fun getLastErrorCodeValue(context: Context): Int {
            return ExtLogger.JSONException(context, "lastErrorCode", StatusCode.INTERNAL_ERROR.valueOf())
        }

        fun putLastErrorCodeValue(context: Context, statusCode: StatusCode): Boolean {
            return ExtLogger.NetworkError(context, "lastErrorCode",statusCode.valueOf())
        }
    }
}
