/*
 * Builds the list of save-slot ids that the game sees for one profile, running on the IO
 * dispatcher. fetchSlotIds refreshes slot entries in the store. It then either reads names from
 * the local store alone, or fetches ids from the server, deletes stored REMOTE-state slots the
 * server no longer lists, and merges server and local names. Both branches and the exception
 * handler end in slotIdsResult, which applies the profile check, turns a network error into OK
 * when ids exist, and logs the read to CL.
 */
package com.netflix.nfgsdk.internal.cloudsave.e

import com.netflix.android.api.cloudsave.CloudSave
import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.cl.model.game.mobile.CloudSaveReadType
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.cloudsave.d.SlotIdsResponse
import com.netflix.nfgsdk.internal.cloudsave.d.SlotIdFetcher
import com.netflix.nfgsdk.internal.cloudsave.db.ConflictResolution
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * This implements CloudSave.getSlotIds.
 */
internal class NetworkError(
    private val callerGuid: String,
    private val userAgent: UserAgent,
    private val netflixSdk: com.netflix.nfgsdk.internal.NoConnectionError,
    private val databaseManager: com.netflix.nfgsdk.internal.cloudsave.db.CloudSaveStore,
    private val cloudSaveCl: com.netflix.nfgsdk.internal.cloudsave.a.CloudSaveLog,
) {
    suspend fun fetchSlotIds(): CloudSave.GetSlotIdsResult = withContext(Dispatchers.IO) {
        NoConnectionError.updateSlotEntries(callerGuid, databaseManager)
        try {
            val applicationContext = netflixSdk.appContext().context
            // When this check is true, the server is not contacted and the ids come only from
            // findNames in the store.
            val slotIds = if (NoConnectionError.isOfflineOrDisconnected(applicationContext)) {
                val slotIds = fetchRemoteIds()
                val result = slotIdsResult(CloudSaveStatus.OK, slotIds)
                NoConnectionError.updateSlotEntries(callerGuid, databaseManager)
                result
            } else {
                val resource = SlotIdFetcher(userAgent).fetch()
                removeSlots(resource)
                val localIds = databaseManager.collectNames(callerGuid)
                // Server ids come first and duplicates are dropped: server [a, b] plus local [b,
                // c] gives [a, b, c].
                val allIds = (resource.slotIds + localIds).distinct()
                val result = slotIdsResult(resource.responseStatus, allIds)
                NoConnectionError.updateSlotEntries(callerGuid, databaseManager)
                result
            }
            slotIds
        } catch (e: Exception) {
            handleError(e)
        }
    }

    private fun slotIdsResult(status: CloudSaveStatus, slotIds: List<String>): CloudSave.GetSlotIdsResult {
        // If the profile switched, return an empty list.
        var status = status
        var slotIds = slotIds
        // The guid was fixed when this object was built, so a profile change during the fetch
        // makes the status ERROR_INTERRUPTED_BY_PROFILE_SWITCH and empties the list, which also
        // stops the OK downgrade below.
        if (callerGuid != userAgent.currentProfileGuid) {
            status = CloudSaveStatus.ERROR_INTERRUPTED_BY_PROFILE_SWITCH
            slotIds = emptyList()
        }

        // If we return a retryable error, return OK if there are slots available anyway.
        if (NoConnectionError.isNetworkError(status) && slotIds.isNotEmpty()) {
            status = CloudSaveStatus.OK
        }

        // Log the result to CL.
        cloudSaveCl.logClReadResponse(
            CloudSaveReadType.getIds,
            null,
            null,
            status.name,
        )
        return CloudSave.GetSlotIdsResult().apply {
            this.status = status
            this.slotIds = slotIds
        }
    }

    private suspend fun fetchRemoteIds(): List<String> {
        return databaseManager.findNames(callerGuid)
            .distinct()
    }

    private suspend fun removeSlots(resource: SlotIdsResponse) {
        // A network-error status skips pruning, so a failed fetch cannot delete stored REMOTE
        // slots it did not return.
        if (NoConnectionError.isNetworkError(resource.responseStatus)) {
            return
        }

        // Delete stored remote slots that the server no longer lists.
        val remoteIds = databaseManager.findNamesInState(callerGuid, ConflictResolution.REMOTE.ordinal).toMutableList()
        // remove drops only the first match; with stored [a, b, c] and server [a, c], only b is
        // deleted.
        resource.slotIds.forEach {
            remoteIds.remove(it)
        }

        remoteIds.forEach {
            databaseManager.deleteSlotInState(callerGuid, it, ConflictResolution.REMOTE.ordinal)
        }
    }

    /**
     * The exception is mapped to a status and logged, then passed through slotIdsResult with an
     * empty list, so it still gets the profile check and the CL read log.
     */
    private fun handleError(e: Exception): CloudSave.GetSlotIdsResult {
        val status = NoConnectionError.toCloudSaveStatus(e)
        NoConnectionError.logCloudSaveError(e.message, status, e)
        return slotIdsResult(status, listOf())
    }

    companion object
}
