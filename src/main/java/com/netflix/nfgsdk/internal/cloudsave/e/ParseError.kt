package com.netflix.nfgsdk.internal.cloudsave.e

import android.content.Context
import com.netflix.android.api.cloudsave.CloudSave.SaveSlotResult
import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.android.api.cloudsave.SlotInfo
import com.netflix.cl.model.game.mobile.CloudSaveWriteType
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.NetflixSdk
import com.netflix.nfgsdk.internal.cloudsave.a.CloudSaveCl
import com.netflix.nfgsdk.internal.cloudsave.db.DatabaseManager
import com.netflix.nfgsdk.internal.cloudsave.db.Slot
import com.netflix.nfgsdk.internal.cloudsave.db.SlotError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Business logic class for saving a slot.
 */
class ParseError(callerGuid: String, reqSlotId: String, userAgent: UserAgent, netflixSdk: NetflixSdk, databaseManager: DatabaseManager, private val slotInfo: SlotInfo, private val cloudSaveCl: CloudSaveCl, private val reqUuid: String = ConnectionHelper.generateUuid()) : CloudSaveBase(callerGuid, reqSlotId, userAgent, netflixSdk, databaseManager) {

    /** Save [slotInfo] as a slot.  */
    suspend fun saveSlot(): SaveSlotResult {
        return withContext(Dispatchers.IO) {
            try {
                //Validate params
                if (slotInfo.dataBytes == null) return@withContext buildResult(CloudSaveStatus.ERROR_VALIDATION, callerGuid(), null, null, "data bytes empty")
                val slotToSave: Slot = slotInfo.toSlot(reqUuid)
                // The slot is written to the local database before any network step, so a later
                // failure still leaves the local copy in place.
                saveToDatabase(slotToSave)

                val context: Context = netflixSdk().gameAppContext.applicationContext
                return@withContext if (ConnectionHelper.isOffline(context)) {
                    buildResult(CloudSaveStatus.OK, callerGuid(), null, null, null).also {
                        ConnectionHelper.markSynced(reqSlotId(), databaseManager())
                    }
                } else {
                    // markSynced runs only if saveSlotRecord returns without throwing; an
                    // exception skips it and goes to logFailure.
                    saveSlotRecord(TAG, slotToSave).also { ConnectionHelper.markSynced(reqSlotId(), databaseManager()) } as SaveSlotResult
                }
            } catch (ex: Exception) {
                // Catches failures from the database write as well as the network write, and turns
                // them into a result instead of throwing.
                logFailure(TAG, reqUuid, ex) as SaveSlotResult
            }
        }
    }

    /** Build a [SaveSlotResult] with the given parameters  */
    override fun buildResult(eStatus: CloudSaveStatus, eSlotId: String?, eLastModiMs: String?, spError: SlotError?, errorDescription: String?): SaveSlotResult {
        // The returned status comes from resolveStatus with the requested slot id and current
        // profile guid, so it may differ from eStatus.
        val status = ConnectionHelper.resolveStatus(eStatus, eSlotId, reqSlotId(), userAgent().currentProfileGuid)
        // Every result is logged here, errors included.
        CloudSaveCl.logSave(cloudSaveCl, CloudSaveWriteType.saveSlot, callerGuid(), eLastModiMs, status.name)
        return when {
            // conflictResolution is set only when a SlotError is present.
            spError != null -> {
                ConnectionHelper.logError(TAG, status, spError)
                SaveSlotResult().also {
                    it.status = status
                    it.errorDescription = errorDescription
                    it.conflictResolution = ConnectionHelper.conflictResolutionOf(spError)
                }
            }
            else -> SaveSlotResult().also {
                it.status = status
                it.errorDescription = errorDescription
            }
        }
    }

    companion object {
        private const val TAG = "nf_cloudsave_OperationSaveSlot"
    }
}
