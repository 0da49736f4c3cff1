/*
 * Deletes one cloud-save slot for a caller on the IO dispatcher and turns the outcome into a
 * CloudSave.DeleteSlotResult. When the device is offline, the slot's rows are dropped locally and
 * OK is returned. Otherwise a LOCAL-state row tagged with this request's UUID is stored, a
 * response object is built from the slot id, snapshot id, that UUID and the user agent, and its
 * status decides which local rows are removed or replaced. Each result passes through buildResult,
 * which resolves the final status and logs the write, and slot entries are refreshed before work
 * starts and after the offline path and the status switch.
 */
package com.netflix.nfgsdk.internal.cloudsave.e

import android.content.Context
import com.netflix.android.api.cloudsave.CloudSave
import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.cl.model.game.mobile.CloudSaveWriteType
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.cloudsave.db.Slot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Each instance is bound to one caller and one slot id; reqUuid defaults to a value from
 * NoConnectionError.newRequestUuid() and is the key later used to find and remove this request's
 * pending row.
 */
internal class SlotSyncManager(
    private val callerGuid: String,
    private val reqSlotId: String,
    private val userAgent: UserAgent,
    private val netflixSdk: com.netflix.nfgsdk.internal.NoConnectionError,
    private val databaseManager: com.netflix.nfgsdk.internal.cloudsave.db.CloudSaveStore,
    private val cloudSaveCl: com.netflix.nfgsdk.internal.cloudsave.a.CloudSaveLog,
    private val reqUuid: String = NoConnectionError.newRequestUuid()
) {
    /**
     * Exceptions thrown inside deleteSlotInternal are caught and mapped by handleError into a
     * result instead of being rethrown to the caller.
     */
    suspend fun deleteSlot(): CloudSave.DeleteSlotResult = withContext(Dispatchers.IO) {
        ensureReady()
        try {
            deleteSlotInternal()
        } catch (exception: Exception) {
            handleError(exception)
        }
    }

    suspend fun deleteSlotInternal(): CloudSave.DeleteSlotResult {
        val context: Context = netflixSdk.appContext().context
        // Remove the slot locally and report success without contacting the server
        if (NoConnectionError.isOfflineOrDisconnected(context)) {
            databaseManager.deleteSlot(callerGuid, reqSlotId)
            val result = buildResult(
                status = CloudSaveStatus.OK,
                slotTag = reqSlotId,
                conflictSlot = null,
                conflictDescription = null
            )
            NoConnectionError.updateSlotEntries(callerGuid, databaseManager)
            return result
        }
        // The snapshot id is read from the REMOTE-state row of this slot and goes into both the
        // pending row and the request parameters.
        val localTimestamp = databaseManager.readLastSnapshotId(
            callerGuid,
            reqSlotId,
            com.netflix.nfgsdk.internal.cloudsave.db.ConflictResolution.REMOTE.ordinal
        )
        // Pending row in the LOCAL state with no data, tagged with reqUuid so it can be found
        // again after the response.
        val localSlot = Slot(
            callerGuid,
            reqSlotId,
            null,
            com.netflix.nfgsdk.internal.cloudsave.db.ConflictResolution.LOCAL.ordinal,
            localTimestamp,
            reqUuid,
            null
        )
        // The row must be stored before syncSlot runs, because syncSlot looks it up by request
        // UUID and reports ERROR_NETWORK if it is missing.
        persistSlot(localSlot)
        // reqUuid was passed as this field just above, which the non-null assertion relies on.
        val slotChecksum = localSlot.requestUuid!!
        val parameters = com.netflix.nfgsdk.internal.cloudsave.d.NetworkError(
            reqSlotId,
            localTimestamp,
            slotChecksum,
            userAgent
        ).NetworkError()
        return syncSlot(localSlot, parameters)
    }

    /**
     * Removes the existing rows for this caller and slot id before storing, so the new row is
     * written after the old ones are cleared.
     */
    private suspend fun persistSlot(slot: Slot) {
        databaseManager.deleteSlot(callerGuid, reqSlotId)
        databaseManager.storeSlot(slot)
    }

    private suspend fun syncSlot(
        slot: Slot,
        parameters: com.netflix.nfgsdk.internal.cloudsave.d.MutateSlotResponse
    ): CloudSave.DeleteSlotResult {
        // Confirms that the pending row written by persistSlot still exists under this request
        // UUID.
        val slotMetadata = databaseManager.readSlotByRequestUuid(callerGuid, parameters.slotId, parameters.requestUuid)
        if (slotMetadata == null) {
            return buildResult(
                status = CloudSaveStatus.ERROR_NETWORK,
                slotTag = parameters.slotId,
                conflictSlot = null,
                conflictDescription = null
            )
        }
        // Statuses accepted by isNetworkError return as they are, leave the pending row in place
        // and skip the final updateSlotEntries.
        if (NoConnectionError.isNetworkError(parameters.responseStatus)) {
            return buildResult(
                status = parameters.responseStatus,
                slotTag = parameters.slotId,
                conflictSlot = null,
                conflictDescription = null
            )
        }
        return when (parameters.responseStatus) {
            CloudSaveStatus.OK -> {
                // On success only the pending row is removed here.
                databaseManager.deleteSlotByRequestUuid(callerGuid, reqSlotId, parameters.requestUuid)
                buildResult(
                    status = CloudSaveStatus.OK,
                    slotTag = parameters.slotId,
                    conflictSlot = null,
                    conflictDescription = null
                )
            }
            // Validation and unknown-slot failures drop both the pending row and the REMOTE-state
            // row and pass the response's errorDescription through to the result.
            CloudSaveStatus.ERROR_VALIDATION, CloudSaveStatus.ERROR_UNKNOWN_SLOT_ID -> {
                databaseManager.deleteSlotByRequestUuid(callerGuid, reqSlotId, parameters.requestUuid)
                databaseManager.deleteSlotInState(
                    callerGuid,
                    reqSlotId,
                    com.netflix.nfgsdk.internal.cloudsave.db.ConflictResolution.REMOTE.ordinal
                )
                buildResult(
                    status = parameters.responseStatus,
                    slotTag = parameters.slotId,
                    conflictSlot = null,
                    conflictDescription = parameters.errorDescription
                )
            }
            // On conflict the pending row is replaced by a conflict row built from the local slot
            // plus a row built from the response, and both are read back as a tuple for
            // conflictResolution.
            CloudSaveStatus.SLOT_CONFLICT -> {
                databaseManager.deleteSlotByRequestUuid(callerGuid, reqSlotId, parameters.requestUuid)
                val pendingSlot = NoConnectionError.toConflictSlot(callerGuid, slot)
                databaseManager.replaceSlot(pendingSlot)
                val csResolvedSlot = NoConnectionError.toSlot(callerGuid, parameters)
                databaseManager.replaceSlot(csResolvedSlot)
                val conflictSlot = NoConnectionError.loadSlotTuple(callerGuid, reqSlotId, databaseManager)
                buildResult(
                    status = parameters.responseStatus,
                    slotTag = reqSlotId,
                    conflictSlot = conflictSlot,
                    conflictDescription = null
                )
            }
            // Internal errors and any other status only clear the pending row and return the
            // status with reqSlotId as the tag.
            CloudSaveStatus.ERROR_INTERNAL -> {
                databaseManager.deleteSlotByRequestUuid(callerGuid, reqSlotId, parameters.requestUuid)
                buildResult(
                    status = parameters.responseStatus,
                    slotTag = reqSlotId,
                    conflictSlot = null,
                    conflictDescription = null
                )
            }
            else -> {
                databaseManager.deleteSlotByRequestUuid(callerGuid, reqSlotId, parameters.requestUuid)
                buildResult(
                    status = parameters.responseStatus,
                    slotTag = reqSlotId,
                    conflictSlot = null,
                    conflictDescription = null
                )
            }
        }.also {
            // Runs after whichever when branch produced the result, so entries reflect the rows
            // just changed.
            NoConnectionError.updateSlotEntries(callerGuid, databaseManager)
        }
    }

    // Reports the delete operation and wraps the final status in a result for the caller
    private fun buildResult(
        status: CloudSaveStatus,
        slotTag: String,
        conflictSlot: com.netflix.nfgsdk.internal.cloudsave.db.SlotTuple?,
        conflictDescription: String?
    ): CloudSave.DeleteSlotResult {
        // The status is resolved with the slot tag, caller guid and current profile guid, and the
        // resolved name is what gets logged.
        val androidStatus = NoConnectionError.resolveStatus(status, slotTag, callerGuid, userAgent.getCurrentProfileGuid())
        cloudSaveCl.logClWriteResponse(
            CloudSaveWriteType.deleteSlot,
            reqSlotId,
            conflictSlot?.remote?.lastSnapshotId,
            androidStatus.name
        )
        // Without a tuple, the logged remote snapshot id is null and no conflictResolution is set.
        if (conflictSlot == null) {
            return CloudSave.DeleteSlotResult().apply {
                this.status = androidStatus
                errorDescription = conflictDescription
            }
        }
        NoConnectionError.logSlotTuple("nf_cloudsave_OperationDeleteSlot", androidStatus, conflictSlot)
        return CloudSave.DeleteSlotResult().apply {
            this.status = androidStatus
            errorDescription = conflictDescription
            this.conflictResolution = NoConnectionError.toConflictResolution(conflictSlot)
        }
    }

    /**
     * Refreshes slot entries before any delete work begins.
     */
    private suspend fun ensureReady() {
        NoConnectionError.updateSlotEntries(callerGuid, databaseManager)
    }

    /**
     * Results from exceptions always use reqSlotId and never carry a conflict tuple or error
     * description.
     */
    private fun handleError(exception: Exception): CloudSave.DeleteSlotResult {
        val status = NoConnectionError.toCloudSaveStatus(exception)
        NoConnectionError.logCloudSaveError(exception.message, status, exception)
        return buildResult(status, reqSlotId, null, null)
    }

    companion object
}
