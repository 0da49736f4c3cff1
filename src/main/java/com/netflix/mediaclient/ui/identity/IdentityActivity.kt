/*
 * Hosts the handle-editing screen. On first creation it puts an IdentityFragment into the
 * container. Each start and stop opens and closes a logging session for the handle-editing view,
 * and network changes are passed on to the fragment, which is found by the tag it was added under.
 * Callers start it for a result under REQUEST_CODE.
 */
package com.netflix.mediaclient.ui.identity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.netflix.cl.Logger
import com.netflix.cl.model.AppView
import com.netflix.cl.model.event.session.NavigationLevel
import com.netflix.mediaclient.ui.NetflixActivityStateManager
import com.netflix.mediaclient.ui.SdkBaseActivity
import com.netflix.nfgsdk.R

class IdentityActivity : SdkBaseActivity() {

    override fun getNetflixActivityName(): NetflixActivityStateManager.NetflixActivityName =
        NetflixActivityStateManager.NetflixActivityName.IdentityActivity

    private var sessionId: Long? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.identity_activity)
        // Only on a fresh creation, because after recreation the fragment manager restores the
        // fragment by itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, IdentityFragment.newInstance(), "IdentityFragment")
                .commitNow()
        }
    }

    override fun onStart() {
        super.onStart()

        // Any session left open is ended before a new one starts, so two starts in a row never
        // leave a session open.
        sessionId?.let { Logger.endSession(it) }
        sessionId = null

        sessionId = Logger.startSession(NavigationLevel(AppView.editPublicHandle, null))
    }

    override fun onStop() {
        super.onStop()
        // Clearing the id after ending it stops a later onStart from ending the same session a
        // second time.
        sessionId?.let { Logger.endSession(it) }
        sessionId = null
    }

    /**
     * The lookup uses the "IdentityFragment" tag given in onCreate. If no fragment of that type is
     * found, the safe cast gives null and nothing is passed on.
     */
    override fun onNetworkChange() {
        super.onNetworkChange()
        (supportFragmentManager.findFragmentByTag("IdentityFragment") as? IdentityFragment)?.onNetworkChange()
    }

    companion object {
        const val REQUEST_CODE = 1001

        /**
         * The result comes back to the caller's onActivityResult under request code 1001.
         */
        fun startIdentityCreationActivity(activity: Activity) {
            Intent(activity, IdentityActivity::class.java).also {
                activity.startActivityForResult(it, REQUEST_CODE)
            }
        }
    }
}
