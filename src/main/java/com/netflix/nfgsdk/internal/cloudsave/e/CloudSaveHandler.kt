/*
 * Sends one cloud-save slot write and keeps the local slot store in step with the outcome. toSlot
 * builds a pending row in LOCAL state tagged with a request UUID. requestSlot passes that row's
 * content, together with the slot's last REMOTE snapshot id, to JSONException and takes the
 * MutateSlotResponse that AuthFailureError returns. handleResult finds the pending row again by
 * request UUID, then deletes, replaces or keeps rows according to the response status. Every store
 * call is scoped by callerGuid and reqSlotId, and subclasses turn each outcome into a
 * CloudSave.CallbackResult through getResponse.
 */
package com.netflix.nfgsdk.internal.cloudsave.e

import com.netflix.android.api.cloudsave.CloudSave
import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.android.api.cloudsave.SlotInfo
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.cloudsave.db.Slot
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Every instance works on a single caller and slot, so every row it reads or deletes is keyed by
 * callerGuid and reqSlotId.
 */
internal abstract class CloudSaveHandler(
        val callerGuid: String,
        val reqSlotId: String,
        val userAgent: UserAgent,
        val netflixSdk: com.netflix.nfgsdk.internal.NoConnectionError,
        val databaseManager: com.netflix.nfgsdk.internal.cloudsave.db.CloudSaveStore,
) {

    /**
     * Rows of this slot in any state other than REMOTE are deleted before the new slot is stored,
     * and only then are the caller's slot entries refreshed.
     */
    suspend fun saveRemoteSlot(slot: Slot) {
        databaseManager.deleteSlotNotInState(
                callerGuid, reqSlotId, com.netflix.nfgsdk.internal.cloudsave.db.ConflictResolution.REMOTE.ordinal)
        databaseManager.storeSlot(slot)
        NoConnectionError.updateSlotEntries(callerGuid, databaseManager)
    }

    /**
     * The row is marked LOCAL and carries reqUuid, so handleResult can later find exactly this row
     * by its request UUID.
     */
    fun toSlot(slotInfo: SlotInfo, reqUuid: String): Slot {
        return Slot(
                callerGuid,
                reqSlotId,
                NoConnectionError.slotInfoToBase64(slotInfo),
                com.netflix.nfgsdk.internal.cloudsave.db.ConflictResolution.LOCAL.ordinal,
                null,
                reqUuid,
                null)
    }

    /**
     * Both reqSlot.content and reqSlot.requestUuid must be non-null, because the !! operators
     * throw otherwise.
     */
    suspend fun requestSlot(reqUuid: String, reqSlot: Slot): CloudSave.CallbackResult {
        val userProfileId =
                databaseManager.readLastSnapshotId(
                        callerGuid, reqSlotId, com.netflix.nfgsdk.internal.cloudsave.db.ConflictResolution.REMOTE.ordinal)
        // Content preview limited to the first 10 characters
        val logContent =
                reqSlot
                        .content
                        ?.substring(0, min(reqSlot.content!!.length, 10))

        val result =
                com.netflix.nfgsdk.internal.cloudsave.d.JSONException(
                        reqSlotId, userProfileId, reqSlot.content!!, reqSlot.requestUuid!!, userAgent)
                        .AuthFailureError()
        return handleResult(reqSlot, result)
    }

    /**
     * handleResult deletes the pending row on every path except the early returns, which leave the
     * store untouched.
     */
    private suspend fun handleResult(
            slot: Slot,
            result: com.netflix.nfgsdk.internal.cloudsave.d.MutateSlotResponse
    ): CloudSave.CallbackResult {
        // If no row with the response's request UUID is found, the result is reported as
        // ERROR_NETWORK with the response's slot and snapshot ids.
        val slotDFromDBPostNetworkCall = databaseManager.readSlotByRequestUuid(callerGuid, result.slotId, result.requestUuid) ?: return getResponse(
                CloudSaveStatus.ERROR_NETWORK, result.slotId, result.currentSnapshotId)
        // When isNetworkError returns true, the status is passed through unchanged and the pending
        // row stays in the store.
        val noErrorCallback = NoConnectionError.isNetworkError(result.responseStatus)
        if (noErrorCallback) return getResponse(
                result.responseStatus, result.slotId, result.currentSnapshotId)

        when (result.responseStatus) {
            // The pending row is replaced by a row built from the response.
            CloudSaveStatus.OK -> {
                databaseManager.deleteSlotByRequestUuid(callerGuid, reqSlotId, result.requestUuid)
                val newSlotD = NoConnectionError.toSlot(callerGuid, result)
                databaseManager.replaceSlot(newSlotD)
                return getResponse(
                        CloudSaveStatus.OK, result.slotId, result.currentSnapshotId)
            }

            // The rejected local content is kept as a conflict row and the response is stored
            // beside it. The pair is then read back so the callback can carry both sides.
            CloudSaveStatus.SLOT_CONFLICT -> {
                databaseManager.deleteSlotByRequestUuid(callerGuid, reqSlotId, result.requestUuid)
                databaseManager.replaceSlot(
                        NoConnectionError.toConflictSlot(
                                callerGuid, slot))
                val newSlotD = NoConnectionError.toSlot(callerGuid, result)
                databaseManager.replaceSlot(newSlotD)
                // Look up the conflicting slot to build the callback result.
                val conflicValues =
                        NoConnectionError.loadSlotTuple(
                                callerGuid,
                                reqSlotId,
                                databaseManager)
                val conflicSlot = conflicValues.remote
                // The remote row's lastSnapshotId goes into getResponse's third parameter, and the
                // slot id comes from reqSlotId rather than from the response.
                return getResponse(
                        result.responseStatus,
                        reqSlotId,
                        conflicSlot?.lastSnapshotId,
                        conflicValues,
                        null)
            }

            // For these four errors, REMOTE-state rows are dropped as well as the pending row, and
            // the response's errorDescription is passed on.
            CloudSaveStatus.ERROR_SIZE_LIMIT_EXCEEDED,
            CloudSaveStatus.ERROR_SLOT_LIMIT_EXCEEDED,
            CloudSaveStatus.ERROR_VALIDATION,
            CloudSaveStatus.ERROR_UNKNOWN_SLOT_ID -> {
                databaseManager.deleteSlotByRequestUuid(callerGuid, reqSlotId, result.requestUuid)
                databaseManager.deleteSlotInState(
                        callerGuid,
                        reqSlotId,
                        com.netflix.nfgsdk.internal.cloudsave.db.ConflictResolution.REMOTE.ordinal)
                return getResponse(
                        result.responseStatus, result.slotId, result.currentSnapshotId, null, result.errorDescription)
            }

            // Only the pending row is removed, and any REMOTE row is kept.
            CloudSaveStatus.ERROR_INTERNAL -> {
                databaseManager.deleteSlotByRequestUuid(callerGuid, reqSlotId, result.requestUuid)
                return getResponse(
                        result.responseStatus, reqSlotId, result.currentSnapshotId)
            }

            else -> {
                // Any status not matched above is reported as ERROR_UNKNOWN.
                databaseManager.deleteSlotByRequestUuid(callerGuid, reqSlotId, result.requestUuid)
                return getResponse(
                        CloudSaveStatus.ERROR_UNKNOWN, reqSlotId, result.currentSnapshotId)
            }
        }
    }

    suspend fun handleException(
            tag: String,
            reqUuid: String,
            e: Exception
    ): CloudSave.CallbackResult {
        // The deletion runs in its own IO scope and is not awaited, so the error result can return
        // before the pending row is gone.
        CoroutineScope(Dispatchers.IO).launch {
            databaseManager.deleteSlotByRequestUuid(
                    callerGuid, reqSlotId, reqUuid)
        }
        val errorCode = NoConnectionError.toCloudSaveStatus(e)
        NoConnectionError.logCloudSaveError(e.message, errorCode, e)
        return getResponse(errorCode, reqSlotId, null)
    }

    /**
     * Subclasses build the callback result. The slot tuple and the fifth string are only supplied
     * on the conflict and validation-style error paths.
     */
    abstract fun getResponse(
            status: CloudSaveStatus,
            slotId: String?,
            errorMessage: String?,
            noConnectionError: com.netflix.nfgsdk.internal.cloudsave.db.SlotTuple? = null,
            conflictSlotId: String? = null
    ): CloudSave.CallbackResult
}
