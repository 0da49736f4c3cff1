/*
 * Saves one slot's data on the IO dispatcher and returns a SaveSlotResult. saveSlot checks the
 * bytes, builds a Slot with toSlot and passes it to saveRemoteSlot. If the device is offline it
 * answers OK at once; otherwise it calls requestSlot. In both cases it then calls
 * updateSlotEntries for the caller. getResponse builds each result and handleException handles any
 * exception, so callers get a result object rather than a thrown error.
 */
package com.netflix.nfgsdk.internal.cloudsave.e

import android.content.Context
import com.netflix.android.api.cloudsave.CloudSave.SaveSlotResult
import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.android.api.cloudsave.SlotInfo
import com.netflix.cl.model.game.mobile.CloudSaveWriteType
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.NoConnectionError as NetflixSdk
import com.netflix.nfgsdk.internal.cloudsave.a.CloudSaveLog as CloudSaveCl
import com.netflix.nfgsdk.internal.cloudsave.db.CloudSaveStore as DatabaseManager
import com.netflix.nfgsdk.internal.cloudsave.db.Slot
import com.netflix.nfgsdk.internal.cloudsave.db.SlotTuple as SlotError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Business logic class for saving a slot.
 */
internal class ParseError(callerGuid: String, reqSlotId: String, userAgent: UserAgent, netflixSdk: NetflixSdk, databaseManager: DatabaseManager, private val slotInfo: SlotInfo, private val cloudSaveCl: CloudSaveCl, private val reqUuid: String = NoConnectionError.newRequestUuid()) : CloudSaveHandler(callerGuid, reqSlotId, userAgent, netflixSdk, databaseManager) {

    /** Save [slotInfo] as a slot.  */
    suspend fun saveSlot(): SaveSlotResult {
        return withContext(Dispatchers.IO) {
            try {
                //Validate params
                if (slotInfo.dataBytes == null) return@withContext getResponse(CloudSaveStatus.ERROR_VALIDATION, reqSlotId, null, null, "data bytes empty")
                val slotToSave: Slot = toSlot(slotInfo, reqUuid)
                saveRemoteSlot(slotToSave)

                val context: Context = netflixSdk.appContext().context
                // When offline or disconnected, OK is returned without calling requestSlot, so it
                // reflects only the steps already run.
                return@withContext if (NoConnectionError.isOfflineOrDisconnected(context)) {
                    getResponse(CloudSaveStatus.OK, reqSlotId, null, null, null).also {
                        NoConnectionError.updateSlotEntries(callerGuid, databaseManager)
                    }
                } else {
                    // updateSlotEntries runs only after requestSlot returns; if requestSlot or the
                    // cast throws, the catch below produces the result instead.
                    requestSlot(TAG, slotToSave).also { NoConnectionError.updateSlotEntries(callerGuid, databaseManager) } as SaveSlotResult
                }
            } catch (ex: Exception) {
                // Every exception in the block, including a failed cast, ends here with reqUuid,
                // and the handler's result is cast the same way.
                handleException(TAG, reqUuid, ex) as SaveSlotResult
            }
        }
    }

    /** Build a [SaveSlotResult] with the given parameters  */
    override fun getResponse(eStatus: CloudSaveStatus, eSlotId: String?, eLastModiMs: String?, spError: SlotError?, errorDescription: String?): SaveSlotResult {
        // The returned status comes from resolveStatus with the caller's and the current
        // profile guid, so it may differ from eStatus.
        val status = NoConnectionError.resolveStatus(eStatus, eSlotId, callerGuid, userAgent.currentProfileGuid)
        // The log uses reqSlotId and the resolved status name, not eSlotId or eStatus.
        cloudSaveCl.logClWriteResponse(CloudSaveWriteType.saveSlot, reqSlotId, eLastModiMs, status.name)
        return when {
            // Only when a slot tuple is given is it logged and turned into conflictResolution;
            // otherwise only the status and description are set.
            spError != null -> {
                NoConnectionError.logSlotTuple(TAG, status, spError)
                SaveSlotResult().also {
                    it.status = status
                    it.errorDescription = errorDescription
                    it.conflictResolution = NoConnectionError.toConflictResolution(spError)
                }
            }
            else -> SaveSlotResult().also {
                it.status = status
                it.errorDescription = errorDescription
            }
        }
    }

    companion object {
        /**
         * The same tag is passed to requestSlot, handleException and logSlotTuple.
         */
        private const val TAG = "nf_cloudsave_OperationSaveSlot"
    }
}
