package com.netflix.nfgsdk.internal.h

import android.content.Context
import android.os.Build
import com.apollographql.apollo3.api.Optional
import com.netflix.mediaclient.util.ExtLogger
import com.netflix.nfgsdk.internal.graphql.a.GraphQLRepository
import com.netflix.nfgsdk.internal.graphql.data.AllocateSyntheticTestsMutation
import com.netflix.nfgsdk.internal.graphql.data.e.ProfileSettings
import com.netflix.nfgsdk.internal.graphql.data.e.AppVersionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches synthetic test allocations through [values] and hands them to the allocation logger.
 *
 * The installation state sent with the request is derived from the app install time, the app
 * update time and the last recorded update time.
 */
internal class AllocationFetcher(
    private val context: Context,
    private val graphQLRepository: GraphQLRepository,
    private val allocationLogger: (List<AllocateSyntheticTestsMutation.AllocateSyntheticTest>) -> Unit = { SyntheticAllocationLogger.logAllocations(it) },
    private val appInstallTimeProvider: () -> Long = { com.netflix.mediaclient.util.KeySetId.getFirstInstallTime(context) },
    private val appUpdateTimeProvider: () -> Long = { com.netflix.mediaclient.util.KeySetId.getLastUpdateTime(context) },
    private val lastAppUpdateTimeProvider: () -> Long = { ExtLogger.AuthFailureError(context, LAST_APP_UPDATE_TIME, 0L) },
) {

    private companion object {
        const val TAG = "DoSyntheticAllocation"
        /**
         * A stored value of 0, the default read when nothing is stored yet, marks a first run for
         * the new-install check.
         */
        const val LAST_APP_UPDATE_TIME = "last_app_update_time"
    }

    /**
     * Fetches synthetic allocations on the IO dispatcher.
     *
     * Any allocations returned are passed to the allocation logger. The result is the value
     * returned by the final log call.
     */
    suspend fun fetchSyntheticAllocations(): Int = withContext(Dispatchers.IO) {
        try {
            com.netflix.mediaclient.NetworkError.debug(TAG, "Starting synthetic allocation.")

            val deviceId = com.netflix.mediaclient.util.KeySetId.getSdkVersion()
            val installState = resolveInstallState()
            val appVersion = Build.VERSION.RELEASE
            val appName = com.netflix.mediaclient.util.KeySetId.getVersionName(context)

            val profileSettings = ProfileSettings(
                Optional.Present(appName),
                Optional.Present(installState),
                Optional.Present(appVersion),
                Optional.Present(deviceId),
            )

            val mutation = AllocateSyntheticTestsMutation(profileSettings)
            val response = graphQLRepository.mutate(mutation)

            // dataAssertNoErrors throws when the response has errors or no data, and that lands in
            // the catch below.
            val allocations = response.dataAssertNoErrors.allocateSyntheticTests

            // The new time is stored after the old value has been read and the request has
            // succeeded. Storing it before the read would make both equal and never report APP_UPDATED.
            ExtLogger.valueOf(context, LAST_APP_UPDATE_TIME, appUpdateTimeProvider())

            // A null allocation list skips logging; an empty one is still logged.
            allocations?.let { allocationLogger(it) }

            com.netflix.mediaclient.NetworkError.debug(TAG, "Synthetic Allocations Fetch - End")
        } catch (e: Exception) {
            com.netflix.mediaclient.NetworkError.warn(TAG, "Failed to fetch Synthetic Allocations.", e)
        }
    }

    /**
     * Determines the installation state from the install, update and last recorded update times.
     */
    private fun resolveInstallState(): AppVersionState {
        val currentCode = appInstallTimeProvider()
        val updateCode = appUpdateTimeProvider()
        val lastUpdateCode = lastAppUpdateTimeProvider()

        // For example, install 1000, update 1000 and stored 0 gives NEW_INSTALL. A later run with
        // stored 1000 gives NORMAL. An update to 2000 with stored 1000 gives APP_UPDATED.
        return if (updateCode == currentCode && lastUpdateCode <= 0) {
            AppVersionState.NEW_INSTALL
        } else if (updateCode > lastUpdateCode) {
            AppVersionState.APP_UPDATED
        } else {
            AppVersionState.NORMAL
        }
    }
}
