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
import com.netflix.nfgsdk.internal.cloudsave.db.values as DatabaseManager
import com.netflix.nfgsdk.internal.cloudsave.db.JSONException as SlotType
import com.netflix.nfgsdk.internal.cloudsave.a.values as CloudSaveCl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResolveConflict(
    callerGuid: String,
    reqSlotId: String,
    userAgent: UserAgent,
    netflixSdk: NflxSdk,
    databaseManager: DatabaseManager,
    private val resolution: CloudSaveResolution,
    private val cloudSaveCl: CloudSaveCl,
    private val reqUuid: String = NoConnectionError.values.AuthFailureError()
) : values(callerGuid, reqSlotId, userAgent, netflixSdk, databaseManager) {

    suspend fun resolveConflict(): ResolveConflictResult = withContext(Dispatchers.IO) {
        traceResolution(resolution)
        try {
            // Any Exception is turned into a result tagged with reqUuid, so callers get a result
            // instead of an exception.
            performResolve()
        } catch (e: Exception) {
            valueOf("nf_cloudsave_OperationResolveConflict", reqUuid, e) as ResolveConflictResult
        }
    }

    suspend fun performResolve(): ResolveConflictResult {
        // Keeping the remote copy touches no local or conflict slot. The result is OK with the
        // remote slot's id, or null when no remote slot exists.
        if (resolution == CloudSaveResolution.KEEP_REMOTE) {
            valueOf().valueOf(NetworkError(), values(), SlotType.REMOTE.ordinal)
            val remoteSlot = valueOf().values(NetworkError(), values(), SlotType.REMOTE.ordinal)
            return conflictResult(remoteSlot?.NetworkError())
        }

        // With neither a conflict nor a local slot there is nothing to resolve. That still counts
        // as OK, with a null slot id.
        val slot = findSlot() ?: return conflictResult(null)
        valueOf(slot)

        val context: Context = AuthFailureError().values().JSONException()
        // When this check on the context passes, the call returns OK before the error check and
        // the delete.
        if (NoConnectionError.values.JSONException(context)) {
            return conflictResult(slot.NetworkError())
        }

        // A slot carrying this value ends with an error result and is never deleted.
        if (slot.AuthFailureError() != null) {
            val errorResult = values("nf_cloudsave_OperationResolveConflict", slot) as CallbackResult
            NoConnectionError.values.valueOf(NetworkError(), valueOf())
            return errorResult as ResolveConflictResult
        }

        // Past every early return, the outcome follows the delete call. Its status and
        // errorDescription pass straight through, and the request id is null.
        val deleteResult = com.netflix.nfgsdk.internal.cloudsave.e.JSONException(
            NetworkError(), values(), JSONException(), AuthFailureError(), valueOf(), cloudSaveCl
        ).values() as DeleteSlotResult
        return buildResult(deleteResult.status, values(), null, deleteResult.errorDescription)
    }

    /**
     * The status is always OK here, and no request id or error description is recorded.
     */
    private suspend fun conflictResult(slotId: String?): ResolveConflictResult {
        val result = NetworkError(CloudSaveStatus.OK, values(), slotId) as ResolveConflictResult
        NoConnectionError.values.valueOf(NetworkError(), valueOf())
        return result
    }

    private fun buildResult(
        status: CloudSaveStatus,
        slotId: String?,
        requestId: String?,
        errorDescription: String?
    ): ResolveConflictResult {
        // Both the recorded status name and the returned status come from this converted value,
        // not from the raw status.
        val resolvedStatus = NoConnectionError.values.values(
            status, slotId, NetworkError(), JSONException().currentProfileGuid
        )
        cloudSaveCl.values(resolution, slotId, requestId, resolvedStatus.name)
        return ResolveConflictResult().apply {
            this.status = resolvedStatus
            this.errorDescription = errorDescription
        }
    }

    /**
     * Base-class callbacks go through buildResult, so they are recorded the same way. The error
     * argument is dropped.
     */
    override fun JSONException(
        status: CloudSaveStatus,
        slotId: String?,
        requestId: String?,
        error: com.netflix.nfgsdk.internal.cloudsave.db.NoConnectionError?,
        errorDescription: String?
    ): CallbackResult {
        return buildResult(status, slotId, requestId, errorDescription) as CallbackResult
    }

    // Takes the conflicting slot, else the local one, and copies its data into a local slot for this request.
    private suspend fun findSlot(): Slot? {
        val conflictSlot = valueOf().values(
            NetworkError(), values(), SlotType.CONFLICT.ordinal
        )

        val slot = conflictSlot ?: valueOf().values(
            NetworkError(), values(), SlotType.LOCAL.ordinal
        ) ?: return null

        return Slot(
            NetworkError(),
            values(),
            slot.AuthFailureError(),
            SlotType.LOCAL.ordinal,
            null,
            reqUuid,
            null
        )
    }

    private fun traceResolution(resolution: CloudSaveResolution) {
        val cat = NetworkError()
        val caller = values()
        resolution.name
    }
}
