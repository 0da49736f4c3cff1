/*
 * Reads one cloud-save slot for the caller's profile by combining the local store with a remote
 * fetch, on the IO dispatcher. readSlot refreshes the profile's slot entries, then, if online,
 * resolves any stored local slot with KEEP_LOCAL before fetchSlot pulls the remote copy and stores
 * or deletes it. Offline, the remote step is skipped and the answer comes from what is already
 * stored. Every path ends in buildResult, which logs the outcome and discards the slot if the
 * active profile no longer matches callerGuid.
 */
package com.netflix.nfgsdk.internal.cloudsave.e

import com.netflix.android.api.cloudsave.CloudSave
import com.netflix.android.api.cloudsave.CloudSaveResolution
import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.android.api.cloudsave.ExtendedSlotInfo
import com.netflix.cl.model.game.mobile.CloudSaveReadType
import com.netflix.mediaclient.service.user.UserAgent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AuthFailureError constructor(
    private val callerGuid: String,
    private val reqSlotId: String,
    private val userAgent: UserAgent,
    private val netflixSdk: com.netflix.nfgsdk.internal.NoConnectionError,
    private val databaseManager: com.netflix.nfgsdk.internal.cloudsave.db.CloudSaveStore,
    private val cloudSaveCl: com.netflix.nfgsdk.internal.cloudsave.a.CloudSaveLog
) {

    /**
     * Entries are refreshed before and after the read, so both the read and the next call see
     * current slot rows; any exception from resolving or fetching becomes a status through
     * handleError.
     */
    suspend fun readSlot(): CloudSave.ReadSlotResult = withContext(Dispatchers.IO) {
        syncProfile()
        if (!NoConnectionError.isOfflineOrDisconnected(this@AuthFailureError.netflixSdk.appContext().context)) {
            try {
                val localSlot = databaseManager.readSlot(
                    callerGuid,
                    reqSlotId,
                    com.netflix.nfgsdk.internal.cloudsave.db.ConflictResolution.LOCAL.ordinal
                )
                // A stored local copy is resolved with KEEP_LOCAL first, so the fetch that follows
                // sees the result of that resolution.
                if (localSlot != null) {
                    syncSlots()
                }
                fetchSlot()
            } catch (e: Exception) {
                handleError(e)
            }
        } else {
            finishSlot(CloudSaveStatus.OK, null).also {
                syncProfile()
            }
        }
    }

    private suspend fun fetchSlot(): CloudSave.ReadSlotResult {
        val responseData =
            com.netflix.nfgsdk.internal.cloudsave.d.AuthFailureError(this.reqSlotId, this.userAgent).valueOf()
        // On a network error the store is left untouched, so finishSlot can still answer from
        // earlier copies.
        if (!NoConnectionError.isNetworkError(responseData.responseStatus)) {
            if (responseData.base64String != null) {
                this.databaseManager.storeSlot(
                    NoConnectionError.toSlot(this.callerGuid, responseData)
                )
            } else {
                // A response with no content clears only the REMOTE-state row for this slot and
                // keeps any LOCAL row.
                this.databaseManager.deleteSlotInState(
                    this.callerGuid,
                    this.reqSlotId,
                    com.netflix.nfgsdk.internal.cloudsave.db.ConflictResolution.REMOTE.ordinal
                )
            }
        }
        return finishSlot(responseData.responseStatus, responseData.errorDescription).also {
            syncProfile()
        }
    }

    /**
     * Adjusts the incoming status from the stored local and remote copies. The checks run in
     * order, so a later match overrides an earlier one. For example, with a network error and both
     * copies stored, the first check sets SLOT_CONFLICT and the third then sets OK.
     */
    private suspend fun finishSlot(
        status: CloudSaveStatus,
        errorDescription: String?
    ): CloudSave.ReadSlotResult {
        var newStatus: CloudSaveStatus = status
        val slotResult =
            NoConnectionError.loadSlotTuple(this.callerGuid, this.reqSlotId, this.databaseManager)
        if (slotResult.local != null && slotResult.remote != null) {
            newStatus = CloudSaveStatus.SLOT_CONFLICT
        }
        if (NoConnectionError.isOfflineOrDisconnected(this.netflixSdk.appContext().context) && slotResult.local == null && slotResult.remote == null) {
            newStatus = CloudSaveStatus.ERROR_UNKNOWN_SLOT_ID
        }
        if (NoConnectionError.isNetworkError(status) &&
            (slotResult.local != null || slotResult.remote != null)
        ) {
            newStatus = CloudSaveStatus.OK
        }
        return buildResult(newStatus, slotResult, errorDescription)
    }

    private suspend fun syncProfile() {
        NoConnectionError.updateSlotEntries(this.callerGuid, this.databaseManager)
    }

    private suspend fun syncSlots() {
        ResolveConflict(
            this.callerGuid,
            this.reqSlotId,
            this.userAgent,
            this.netflixSdk,
            this.databaseManager,
            CloudSaveResolution.KEEP_LOCAL,
            this.cloudSaveCl
        ).performResolve()
    }

    /**
     * Exceptions return an empty tuple, so the caller gets a status and no slot data.
     */
    private fun handleError(e: Exception): CloudSave.ReadSlotResult {
        val newStatus = NoConnectionError.toCloudSaveStatus(e)
        NoConnectionError.logCloudSaveError(e.message, newStatus, e)
        return buildResult(newStatus, com.netflix.nfgsdk.internal.cloudsave.db.SlotTuple(null, null), null)
    }

    private fun buildResult(
        statusIn: CloudSaveStatus,
        slotIn: com.netflix.nfgsdk.internal.cloudsave.db.SlotTuple,
        errorDescription: String?
    ): CloudSave.ReadSlotResult {
        var status = statusIn
        var slot = slotIn
        // The active profile changed while the slot was being read
        if (this.callerGuid != this.userAgent.currentProfileGuid) {
            status = CloudSaveStatus.ERROR_INTERRUPTED_BY_PROFILE_SWITCH
            slot = com.netflix.nfgsdk.internal.cloudsave.db.SlotTuple(null, null)
        }
        NoConnectionError.logSlotTuple(
            "nf_cloudsave_OperationReadSlot",
            status,
            slot
        )
        // The logged snapshot id and content come from the remote copy when there is one,
        // otherwise from the local copy.
        this.cloudSaveCl.logClReadResponse(
            CloudSaveReadType.readId,
            this.reqSlotId,
            slot?.remote?.lastSnapshotId ?: slot?.local?.lastSnapshotId,
            status.name,
            slot?.remote?.content ?: slot?.local?.content
        )
        // When both copies exist, the slot info is left empty and the choice is passed back
        // through conflictResolution.
        if (slot?.local != null && slot.remote != null) {
            return CloudSave.ReadSlotResult().also {
                it.status = status
                it.errorDescription = errorDescription
                it.slotInfo =
                    ExtendedSlotInfo(null, null)
                it.conflictResolution = NoConnectionError.toConflictResolution(slot)
            }
        }
        return CloudSave.ReadSlotResult().also {
            it.status = status
            it.errorDescription = errorDescription
            it.slotInfo =
                ExtendedSlotInfo(
                    if (slot?.local?.content != null) slot?.local?.remoteTimestamp else slot?.remote?.remoteTimestamp,
                    if (slot?.local?.content != null) slot?.local?.content else slot?.remote?.content
                )
            it.conflictResolution = null
        }
    }
}
