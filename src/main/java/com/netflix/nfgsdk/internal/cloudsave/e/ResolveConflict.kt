/*
 * Resolves a cloud-save conflict for one caller and slot, running on the IO dispatcher. With
 * KEEP_REMOTE it calls deleteSlotNotInState with the REMOTE ordinal, then reports OK with the
 * remote row's snapshot id. Any other resolution takes a stored copy, passes it to saveRemoteSlot,
 * and then returns OK if offline, sends the copy through requestSlot if it has content, or deletes
 * the slot through SlotSyncManager if it has none. Each path ends in buildResult, which resolves
 * the status and logs the response, and exceptions are turned into a result by handleException.
 */
package com.netflix.nfgsdk.internal.cloudsave.e

import android.content.Context
import com.netflix.android.api.cloudsave.CloudSave.CallbackResult
import com.netflix.android.api.cloudsave.CloudSave.DeleteSlotResult
import com.netflix.android.api.cloudsave.CloudSave.ResolveConflictResult
import com.netflix.android.api.cloudsave.CloudSaveResolution
import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.cloudsave.db.Slot
import com.netflix.nfgsdk.internal.NoConnectionError as NflxSdk
import com.netflix.nfgsdk.internal.cloudsave.db.CloudSaveStore as DatabaseManager
import com.netflix.nfgsdk.internal.cloudsave.db.ConflictResolution as SlotType
import com.netflix.nfgsdk.internal.cloudsave.a.CloudSaveLog as CloudSaveCl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ResolveConflict(
    callerGuid: String,
    reqSlotId: String,
    userAgent: UserAgent,
    netflixSdk: NflxSdk,
    databaseManager: DatabaseManager,
    private val resolution: CloudSaveResolution,
    private val cloudSaveCl: CloudSaveCl,
    private val reqUuid: String = NoConnectionError.newRequestUuid()
) : CloudSaveHandler(callerGuid, reqSlotId, userAgent, netflixSdk, databaseManager) {

    /**
     * withContext keeps the database and network work off the caller's thread. The cast in the
     * catch block runs outside the try, so a wrong result type there would propagate.
     */
    suspend fun resolveConflict(): ResolveConflictResult = withContext(Dispatchers.IO) {
        traceResolution(resolution)
        try {
            performResolve()
        } catch (e: Exception) {
            handleException("nf_cloudsave_OperationResolveConflict", reqUuid, e) as ResolveConflictResult
        }
    }

    suspend fun performResolve(): ResolveConflictResult {
        // This branch makes no network call and never looks at the connection state.
        if (resolution == CloudSaveResolution.KEEP_REMOTE) {
            databaseManager.deleteSlotNotInState(callerGuid, reqSlotId, SlotType.REMOTE.ordinal)
            val remoteSlot = databaseManager.readSlot(callerGuid, reqSlotId, SlotType.REMOTE.ordinal)
            return conflictResult(remoteSlot?.lastSnapshotId)
        }

        // If neither a conflict row nor a local row exists, the result is still OK, with a null
        // id.
        val slot = findSlot() ?: return conflictResult(null)
        saveRemoteSlot(slot)

        val context: Context = netflixSdk.appContext().context
        // When offline, the copy has already gone through saveRemoteSlot, so OK is reported with
        // that copy's snapshot id.
        if (NoConnectionError.isOfflineOrDisconnected(context)) {
            return conflictResult(slot.lastSnapshotId)
        }

        // A copy with null content is treated as a request to delete the slot.
        if (slot.content != null) {
            val errorResult = requestSlot("nf_cloudsave_OperationResolveConflict", slot) as CallbackResult
            // Slot entries are refreshed after the request, whatever its outcome.
            NoConnectionError.updateSlotEntries(callerGuid, databaseManager)
            return errorResult as ResolveConflictResult
        }

        val deleteResult = SlotSyncManager(
            callerGuid, reqSlotId, userAgent, netflixSdk, databaseManager, cloudSaveCl
        ).deleteSlotInternal() as DeleteSlotResult
        return buildResult(deleteResult.status, reqSlotId, null, deleteResult.errorDescription)
    }

    /**
     * The snapshot id goes into getResponse's requestId parameter. For example, KEEP_REMOTE with a
     * remote snapshot "s1" logs "s1" as the request id.
     */
    private suspend fun conflictResult(slotId: String?): ResolveConflictResult {
        val result = getResponse(CloudSaveStatus.OK, reqSlotId, slotId) as ResolveConflictResult
        NoConnectionError.updateSlotEntries(callerGuid, databaseManager)
        return result
    }

    private fun buildResult(
        status: CloudSaveStatus,
        slotId: String?,
        requestId: String?,
        errorDescription: String?
    ): ResolveConflictResult {
        // The status is passed through resolveStatus together with the current profile guid before
        // it is logged and returned.
        val resolvedStatus = NoConnectionError.resolveStatus(
            status, slotId, callerGuid, userAgent.currentProfileGuid
        )
        cloudSaveCl.logClResolveResponse(resolution, slotId, requestId, resolvedStatus.name)
        return ResolveConflictResult().apply {
            this.status = resolvedStatus
            this.errorDescription = errorDescription
        }
    }

    /**
     * The error tuple is ignored. Every response built through this override is therefore a
     * ResolveConflictResult, which is what the casts in this class depend on.
     */
    override fun getResponse(
        status: CloudSaveStatus,
        slotId: String?,
        requestId: String?,
        error: com.netflix.nfgsdk.internal.cloudsave.db.SlotTuple?,
        errorDescription: String?
    ): CallbackResult {
        return buildResult(status, slotId, requestId, errorDescription) as CallbackResult
    }

    // Takes the conflicting slot, else the local one, and copies its data into a local slot for this request.
    private suspend fun findSlot(): Slot? {
        // A conflict row takes precedence, and the local row is read only when no conflict row
        // exists.
        val conflictSlot = databaseManager.readSlot(
            callerGuid, reqSlotId, SlotType.CONFLICT.ordinal
        )

        val slot = conflictSlot ?: databaseManager.readSlot(
            callerGuid, reqSlotId, SlotType.LOCAL.ordinal
        ) ?: return null

        // Only the content is carried over. The new slot is tagged with reqUuid, and its two other
        // optional fields are null.
        return Slot(
            callerGuid,
            reqSlotId,
            slot.content,
            SlotType.LOCAL.ordinal,
            null,
            reqUuid,
            null
        )
    }

    private fun traceResolution(resolution: CloudSaveResolution) {
        val cat = callerGuid
        val caller = reqSlotId
        resolution.name
    }
}
