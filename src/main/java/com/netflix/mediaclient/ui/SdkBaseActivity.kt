/*
 * Turns Android connectivity callbacks into one debounced onNetworkChange hook for subclasses.
 * onCreate registers a callback for internet-capable Wi-Fi or cellular networks, and onDestroy
 * unregisters it. In between, every onAvailable or onLost reschedules one shared runnable, which
 * calls onNetworkChange unless the activity is finishing.
 */
package com.netflix.mediaclient.ui

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.netflix.mediaclient.service.InitializationAgentResult
import com.netflix.mediaclient.util.removeContext

abstract class SdkBaseActivity : NetflixActivity() {

    companion object {
        const val TAG = "SdkBaseActivity"
        @JvmStatic
        private fun notifyNetworkChange(activity: SdkBaseActivity) {
            // Checked when the delayed runnable fires, not when the network event arrives, so a
            // change that lands after finishing has begun is dropped.
            if (InitializationAgentResult.isActivityFinishing(activity)) {
                return
            }
            activity.onNetworkChange()
        }
    }

    private lateinit var networkCallback: ConnectivityManager.NetworkCallback
    private val networkChangeRunnable = Runnable {
        notifyNetworkChange(this@SdkBaseActivity)
    }

    /**
     * Empty by default; subclasses override it to react once per debounced burst of network
     * events.
     */
    open fun onNetworkChange() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ViewModelProvider(this)[VisibilityCounterViewModel::class.java]
        // Availability and loss both feed the same debounce, so subclasses are not told which
        // network changed or how.
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                handleNetworkChanged()
            }

            override fun onLost(network: Network) {
                handleNetworkChanged()
            }
        }
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) // Require internet access
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)      // Listen for WiFi
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR) // Listen for cellular data
            .build()

        val connectivityManager = getSystemService(ConnectivityManager::class.java) as ConnectivityManager
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
    }

    override fun onDestroy() {
        val connectivityManager = getSystemService(ConnectivityManager::class.java) as ConnectivityManager
        // Relies on onCreate having assigned the lateinit callback; unregistering here keeps
        // events from reaching a destroyed activity.
        connectivityManager.unregisterNetworkCallback(networkCallback)
        super.onDestroy()
    }

    // Debounce bursts of connectivity callbacks into a single notification
    private fun handleNetworkChanged() {
        // Removing before reposting restarts the 1000 ms delay: callbacks at 0 ms and 400 ms
        // produce a single notification at 1400 ms.
        removeContext.JSONException.removeCallbacks(networkChangeRunnable)
        removeContext.JSONException.postDelayed(networkChangeRunnable, 1000L)
    }
}
