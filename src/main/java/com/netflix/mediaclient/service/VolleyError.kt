/*
 * Starts a fetch of synthetic allocations on an IO coroutine when the platform initializes this
 * agent; an exception from the fetch is logged as a warning, not rethrown.
 */
package com.netflix.mediaclient.service

import com.netflix.nfgsdk.internal.PlatformClientContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VolleyError(clientContext: PlatformClientContext, dependencies: Array<String>) : BaseAgent(clientContext, dependencies) {

    override fun onInit() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                com.netflix.mediaclient.NetworkError.debug(TAG, "Performing synthetic allocation")
                com.netflix.nfgsdk.internal.h.AllocationFetcher(
                    clientContext.getContext(),
                    valueOf()
                ).fetchSyntheticAllocations()
            } catch (e: Exception) {
                com.netflix.mediaclient.NetworkError.warn(TAG, "Synthethic allocation failed", e)
            }
        }
        // Reported right after the coroutine is launched rather than after the fetch, with
        // NetworkError.AuthFailureError, the status finishIfNoDependencies uses, so dependent
        // agents do not wait on the network.
        onInitComplete(com.netflix.mediaclient.android.app.NetworkError.AuthFailureError)
    }

    override fun values(): String {
        return "Synthetic Allocation Agent"
    }

    companion object {
        private const val TAG = "nf_synthetic_allocation"
    }

}
