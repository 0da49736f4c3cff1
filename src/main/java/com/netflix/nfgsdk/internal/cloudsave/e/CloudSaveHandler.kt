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
 * Every outcome below is turned into a CloudSave.CallbackResult by the subclass's getResponse, so
 * subclasses decide the final response shape.
 */
internal abstract class CloudSaveHandler(
        val callerGuid: String,
        val reqSlotId: String,
        val userAgent: UserAgent,
        val netflixSdk: com.netflix.nfgsdk.internal.NoConnectionError,
        val databaseManager: com.netflix.nfgsdk.internal.cloudsave.db.values,
) {

    /**
     * The enum ordinal is passed as a plain Int, so reordering the JSONException constants changes
     * the value these calls receive.
     */
    suspend fun saveRemoteSlot(slot: Slot) {
        databaseManager.valueOf(
                callerGuid, reqSlotId, com.netflix.nfgsdk.internal.cloudsave.db.JSONException.REMOTE.ordinal)
        databaseManager.NetworkError(slot)
        NoConnectionError.values.valueOf(callerGuid, databaseManager)
    }

    /**
     * The slot is built with the LOCAL ordinal, the caller's reqUuid, and null for the remaining
     * two fields.
     */
    fun toSlot(slotInfo: SlotInfo, reqUuid: String): Slot {
        return Slot(
                callerGuid,
                reqSlotId,
                NoConnectionError.values.JSONException(slotInfo),
                com.netflix.nfgsdk.internal.cloudsave.db.JSONException.LOCAL.ordinal,
                null,
                reqUuid,
                null)
    }

    suspend fun requestSlot(reqUuid: String, reqSlot: Slot): CloudSave.CallbackResult {
        val userProfileId =
                databaseManager.AuthFailureError(
                        callerGuid, reqSlotId, com.netflix.nfgsdk.internal.cloudsave.db.JSONException.REMOTE.ordinal)
        // Content preview limited to the first 10 characters
        val logContent =
                reqSlot
                        .AuthFailureError()
                        ?.substring(0, min(reqSlot.AuthFailureError()!!.length, 10))

        // reqSlot's AuthFailureError() and NoConnectionError() must be non-null here, or `!!`
        // throws a NullPointerException.
        val result =
                com.netflix.nfgsdk.internal.cloudsave.d.JSONException(
                        reqSlotId, userProfileId, reqSlot.AuthFailureError()!!, reqSlot.NoConnectionError()!!, userAgent)
                        .AuthFailureError()
        return handleResult(reqSlot, result)
    }

    private suspend fun handleResult(
            slot: Slot,
            result: com.netflix.nfgsdk.internal.cloudsave.d.values
    ): CloudSave.CallbackResult {
        // If this lookup returns null, the call ends as ERROR_NETWORK and none of the status
        // handling below runs.
        val slotDFromDBPostNetworkCall = databaseManager.JSONException(callerGuid, result.AuthFailureError(), result.ServerError()) ?: return getResponse(
                CloudSaveStatus.ERROR_NETWORK, result.AuthFailureError(), result.JSONException())
        // When this check is true, the status is returned as is and the database is left
        // untouched.
        val noErrorCallback = NoConnectionError.values.valueOf(result.valueOf())
        if (noErrorCallback) return getResponse(
                result.valueOf(), result.AuthFailureError(), result.JSONException())

        // Every handled branch first calls databaseManager.valueOf with result.ServerError().
        when (result.valueOf()) {
            CloudSaveStatus.OK -> {
                databaseManager.valueOf(callerGuid, reqSlotId, result.ServerError())
                val newSlotD = NoConnectionError.values.JSONException(callerGuid, result)
                databaseManager.JSONException(newSlotD)
                return getResponse(
                        CloudSaveStatus.OK, result.AuthFailureError(), result.JSONException())
            }

            CloudSaveStatus.SLOT_CONFLICT -> {
                databaseManager.valueOf(callerGuid, reqSlotId, result.ServerError())
                // The requested slot is stored before the slot built from the result, and the
                // conflict lookup then reads from databaseManager.
                databaseManager.JSONException(
                        NoConnectionError.values.NetworkError(
                                callerGuid, slot))
                val newSlotD = NoConnectionError.values.JSONException(callerGuid, result)
                databaseManager.JSONException(newSlotD)
                // Look up the conflicting slot to build the callback result.
                val conflicValues =
                        NoConnectionError.values.NetworkError(
                                callerGuid,
                                reqSlotId,
                                databaseManager)
                val conflicSlot = conflicValues.AuthFailureError()
                return getResponse(
                        result.valueOf(),
                        reqSlotId,
                        conflicSlot?.NetworkError(),
                        conflicValues,
                        null)
            }

            CloudSaveStatus.ERROR_SIZE_LIMIT_EXCEEDED,
            CloudSaveStatus.ERROR_SLOT_LIMIT_EXCEEDED,
            CloudSaveStatus.ERROR_VALIDATION,
            CloudSaveStatus.ERROR_UNKNOWN_SLOT_ID -> {
                databaseManager.valueOf(callerGuid, reqSlotId, result.ServerError())
                databaseManager.JSONException(
                        callerGuid,
                        reqSlotId,
                        com.netflix.nfgsdk.internal.cloudsave.db.JSONException.REMOTE.ordinal)
                return getResponse(
                        result.valueOf(), result.AuthFailureError(), result.JSONException(), null, result.NetworkError())
            }

            // Unlike OK, this branch and the fallback report reqSlotId rather than
            // result.AuthFailureError().
            CloudSaveStatus.ERROR_INTERNAL -> {
                databaseManager.valueOf(callerGuid, reqSlotId, result.ServerError())
                return getResponse(
                        result.valueOf(), reqSlotId, result.JSONException())
            }

            else -> {
                // Any status not listed above is reported as ERROR_UNKNOWN.
                databaseManager.valueOf(callerGuid, reqSlotId, result.ServerError())
                return getResponse(
                        CloudSaveStatus.ERROR_UNKNOWN, reqSlotId, result.JSONException())
            }
        }
    }

    suspend fun handleException(
            reqUuid: String,
            reqContent: String,
            e: Exception
    ): CloudSave.CallbackResult {
        // This write runs in its own IO scope and is not awaited, so the error result can return
        // before the write finishes.
        CoroutineScope(Dispatchers.IO).launch {
            databaseManager.valueOf(
                    callerGuid, reqSlotId, reqContent)
        }
        val errorCode = NoConnectionError.values.NetworkError(e)
        NoConnectionError.values.NetworkError(e.message, errorCode, e)
        return getResponse(errorCode, reqSlotId, null)
    }

    abstract fun getResponse(
            status: CloudSaveStatus,
            slotId: String?,
            errorMessage: String?,
            noConnectionError: com.netflix.nfgsdk.internal.cloudsave.db.NoConnectionError? = null,
            conflictSlotId: String? = null
    ): CloudSave.CallbackResult
}
