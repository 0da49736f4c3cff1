package com.netflix.nfgsdk.internal.cloudsave.e

import android.content.Context
import com.netflix.android.api.cloudsave.CloudSave
import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.cl.model.game.mobile.CloudSaveWriteType
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.cloudsave.db.Slot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SlotSyncManager(
    private val callerGuid: String,
    private val reqSlotId: String,
    private val userAgent: UserAgent,
    private val netflixSdk: com.netflix.nfgsdk.internal.NoConnectionError,
    private val databaseManager: com.netflix.nfgsdk.internal.cloudsave.db.values,
    private val cloudSaveCl: com.netflix.nfgsdk.internal.cloudsave.a.values,
    private val reqUuid: String = NoConnectionError.values.AuthFailureError()
) {
    /**
     * ensureReady runs outside the try, so its exceptions reach the caller. Any Exception from the
     * delete itself becomes a result instead, including CancellationException, which is an
     * Exception subclass.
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
        val context: Context = netflixSdk.values().JSONException()
        // Remove the slot locally and report success without contacting the server
        if (NoConnectionError.values.JSONException(context)) {
            databaseManager.AuthFailureError(callerGuid, reqSlotId)
            val result = buildResult(
                status = CloudSaveStatus.OK,
                slotTag = reqSlotId,
                conflictSlot = null,
                conflictDescription = null
            )
            NoConnectionError.values.valueOf(callerGuid, databaseManager)
            return result
        }
        // The returned timestamp is used both in the stored slot and in the request parameters.
        val localTimestamp = databaseManager.AuthFailureError(
            callerGuid,
            reqSlotId,
            com.netflix.nfgsdk.internal.cloudsave.db.JSONException.REMOTE.ordinal
        )
        val localSlot = Slot(
            callerGuid,
            reqSlotId,
            null,
            com.netflix.nfgsdk.internal.cloudsave.db.JSONException.LOCAL.ordinal,
            localTimestamp,
            reqUuid,
            null
        )
        // Stored before the request is built, so the checksum is read from a slot already written.
        persistSlot(localSlot)
        // The !! throws if the slot has no checksum; deleteSlot catches that and returns an error
        // result.
        val slotChecksum = localSlot.NoConnectionError()!!
        val parameters = com.netflix.nfgsdk.internal.cloudsave.d.NetworkError(
            reqSlotId,
            localTimestamp,
            slotChecksum,
            userAgent
        ).NetworkError()
        return syncSlot(localSlot, parameters)
    }

    private suspend fun persistSlot(slot: Slot) {
        databaseManager.AuthFailureError(callerGuid, reqSlotId)
        databaseManager.NetworkError(slot)
    }

    private suspend fun syncSlot(
        slot: Slot,
        parameters: com.netflix.nfgsdk.internal.cloudsave.d.values
    ): CloudSave.DeleteSlotResult {
        // With no metadata the call reports ERROR_NETWORK and returns before the trailing step at
        // the end of this method.
        val slotMetadata = databaseManager.JSONException(callerGuid, parameters.AuthFailureError(), parameters.ServerError())
        if (slotMetadata == null) {
            return buildResult(
                status = CloudSaveStatus.ERROR_NETWORK,
                slotTag = parameters.AuthFailureError(),
                conflictSlot = null,
                conflictDescription = null
            )
        }
        // If this check passes, the status from parameters is returned as is, also skipping the
        // trailing step.
        if (NoConnectionError.values.valueOf(parameters.valueOf())) {
            return buildResult(
                status = parameters.valueOf(),
                slotTag = parameters.AuthFailureError(),
                conflictSlot = null,
                conflictDescription = null
            )
        }
        // Every branch first makes the same databaseManager.valueOf call with ServerError() before
        // building its result.
        return when (parameters.valueOf()) {
            CloudSaveStatus.OK -> {
                databaseManager.valueOf(callerGuid, reqSlotId, parameters.ServerError())
                buildResult(
                    status = CloudSaveStatus.OK,
                    slotTag = parameters.AuthFailureError(),
                    conflictSlot = null,
                    conflictDescription = null
                )
            }
            // Only these statuses pass parameters.NetworkError() on as the error description and
            // tag the result with the slot id from parameters.
            CloudSaveStatus.ERROR_VALIDATION, CloudSaveStatus.ERROR_UNKNOWN_SLOT_ID -> {
                databaseManager.valueOf(callerGuid, reqSlotId, parameters.ServerError())
                databaseManager.JSONException(
                    callerGuid,
                    reqSlotId,
                    com.netflix.nfgsdk.internal.cloudsave.db.JSONException.REMOTE.ordinal
                )
                buildResult(
                    status = parameters.valueOf(),
                    slotTag = parameters.AuthFailureError(),
                    conflictSlot = null,
                    conflictDescription = parameters.NetworkError()
                )
            }
            // The pending slot is stored before the resolved one, and the conflict slot is read
            // back only after both writes.
            CloudSaveStatus.SLOT_CONFLICT -> {
                databaseManager.valueOf(callerGuid, reqSlotId, parameters.ServerError())
                val pendingSlot = NoConnectionError.values.NetworkError(callerGuid, slot)
                databaseManager.JSONException(pendingSlot)
                val csResolvedSlot = NoConnectionError.values.JSONException(callerGuid, parameters)
                databaseManager.JSONException(csResolvedSlot)
                val conflictSlot = NoConnectionError.values.NetworkError(callerGuid, reqSlotId, databaseManager)
                buildResult(
                    status = parameters.valueOf(),
                    slotTag = reqSlotId,
                    conflictSlot = conflictSlot,
                    conflictDescription = null
                )
            }
            CloudSaveStatus.ERROR_INTERNAL -> {
                databaseManager.valueOf(callerGuid, reqSlotId, parameters.ServerError())
                buildResult(
                    status = parameters.valueOf(),
                    slotTag = reqSlotId,
                    conflictSlot = null,
                    conflictDescription = null
                )
            }
            else -> {
                databaseManager.valueOf(callerGuid, reqSlotId, parameters.ServerError())
                buildResult(
                    status = parameters.valueOf(),
                    slotTag = reqSlotId,
                    conflictSlot = null,
                    conflictDescription = null
                )
            }
        }.also {
            // Runs after every branch of the when, but not after the two early returns above.
            NoConnectionError.values.valueOf(callerGuid, databaseManager)
        }
    }

    // Reports the delete operation and wraps the final status in a result for the caller
    private fun buildResult(
        status: CloudSaveStatus,
        slotTag: String,
        conflictSlot: com.netflix.nfgsdk.internal.cloudsave.db.NoConnectionError?,
        conflictDescription: String?
    ): CloudSave.DeleteSlotResult {
        // Every result, including errors, is reported to cloudSaveCl under reqSlotId, whatever
        // slotTag was passed.
        val androidStatus = NoConnectionError.values.values(status, slotTag, callerGuid, userAgent.getCurrentProfileGuid())
        cloudSaveCl.NetworkError(
            CloudSaveWriteType.deleteSlot,
            reqSlotId,
            conflictSlot?.AuthFailureError()?.NetworkError(),
            androidStatus.name
        )
        // Without a conflict slot, conflictResolution stays unset on the result.
        if (conflictSlot == null) {
            return CloudSave.DeleteSlotResult().apply {
                this.status = androidStatus
                errorDescription = conflictDescription
            }
        }
        NoConnectionError.values.valueOf("nf_cloudsave_OperationDeleteSlot", androidStatus, conflictSlot)
        return CloudSave.DeleteSlotResult().apply {
            this.status = androidStatus
            errorDescription = conflictDescription
            this.conflictResolution = NoConnectionError.values.NetworkError(conflictSlot)
        }
    }

    private suspend fun ensureReady() {
        NoConnectionError.values.valueOf(callerGuid, databaseManager)
    }

    /**
     * Errors are always reported with reqSlotId and no description or conflict.
     */
    private fun handleError(exception: Exception): CloudSave.DeleteSlotResult {
        val status = NoConnectionError.values.NetworkError(exception)
        NoConnectionError.values.NetworkError(exception.message, status, exception)
        return buildResult(status, reqSlotId, null, null)
    }

    companion object
}
