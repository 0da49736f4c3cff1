/*
 * Stateless helpers for cloud saves, grouped in a companion object: a connectivity check, checksum
 * and Base64 conversions, request UUIDs, mapping of exceptions to CloudSaveStatus with logging,
 * and conversions between Slot rows, SlotTuple pairs and the API's ConflictResolution. No state is
 * shared between calls; only the logging and SlotsDao calls have side effects. Slot rows carry
 * their state as a SlotState ordinal. toSlot builds REMOTE rows from server responses and
 * toConflictSlot builds CONFLICT rows from local ones. loadSlotTuple reads these back as a pair,
 * preferring a CONFLICT row, and toConflictResolution turns that pair into the object handed to
 * the caller.
 */
package com.netflix.nfgsdk.internal.cloudsave.e

import android.content.Context
import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.android.api.cloudsave.ConflictResolution
import com.netflix.android.api.cloudsave.ExtendedSlotInfo
import com.netflix.android.api.cloudsave.SlotInfo
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.NetworkError as LogUtils
import com.netflix.mediaclient.util.AuthFailureError as ConnectivityUtils
import com.netflix.nfgsdk.internal.cloudsave.CloudSaveException
import com.netflix.nfgsdk.internal.cloudsave.d.MutateSlotResponse as SlotCloudResponse
import com.netflix.nfgsdk.internal.cloudsave.db.ConflictResolution as SlotState
import com.netflix.nfgsdk.internal.cloudsave.db.SlotTuple as SlotTuple
import com.netflix.nfgsdk.internal.cloudsave.db.Slot
import com.netflix.nfgsdk.internal.cloudsave.db.CloudSaveStore as SlotsDao
import java.util.Base64
import java.util.UUID
import java.util.concurrent.CompletionException
import java.util.zip.CRC32
import kotlin.math.min
import android.database.sqlite.SQLiteFullException

class NoConnectionError {
    companion object {
        //region Connectivity
        fun isForcedOffline(): Boolean {
            // Constant false, so isOfflineOrDisconnected always falls through to the
            // ConnectivityUtils check.
            return false
        }

        fun isOfflineOrDisconnected(context: Context): Boolean {
            return if (isForcedOffline()) {
                true
            } else {
                // Reports offline whenever ConnectivityUtils.valueOf returns false for this
                // context.
                !ConnectivityUtils.valueOf(context)
            }
        }
        //endregion

        //region CRC32 checksum...
        fun crc32Of(base64Input: String): String {
            // The checksum covers the Base64 text itself, encoded with Kotlin's default UTF-8, not
            // the decoded bytes. The unsigned 32-bit value, from 0 to 4294967295, is returned as a
            // decimal string.
            return CRC32()
                .apply {
                    update(base64Input.toByteArray())
                }
                .value
                .toString()
        }

        fun encodeBase64(bs: ByteArray?): String? {
            // Null passes through as null rather than becoming an empty string.
            return bs?.let { Base64.getEncoder().encodeToString(it) }
        }

        fun decodeBase64(s: String?): ByteArray? {
            // Null passes through; a non-null string that is not valid Base64 makes the JDK
            // decoder throw IllegalArgumentException.
            return s?.let { Base64.getDecoder().decode(it) }
        }

        fun slotInfoToBase64(slotInfo: SlotInfo): String? {
            return slotInfo.let {
                // An ExtendedSlotInfo already holds its Base64 text, so it is returned as is
                // instead of being encoded again from dataBytes.
                if (it is ExtendedSlotInfo) {
                    it.base64String
                } else {
                    encodeBase64(it.dataBytes)
                }
            }
        }
        //endregion

        //region NewRequestUUIDs...
        fun newRequestUuid(): String {
            return UUID.randomUUID().toString()
        }
        //endregion

        //region Errors...
        fun toCloudSaveStatus(exc: Throwable): CloudSaveStatus {
            // Any throwable not matched below counts as a network failure; for example, a plain
            // IOException yields ERROR_NETWORK.
            var result = CloudSaveStatus.ERROR_NETWORK

            when (exc) {
                is SQLiteFullException -> {
                    result = CloudSaveStatus.ERROR_IO
                }

                is NumberFormatException, is CompletionException -> {
                    result = CloudSaveStatus.ERROR_INTERNAL
                }
            }

            return result
        }

        fun isNetworkError(exceptionResults: CloudSaveStatus): Boolean {
            return exceptionResults == CloudSaveStatus.ERROR_NETWORK
        }

        fun logCloudSaveError(
            message: String?,
            status: CloudSaveStatus,
            th: Throwable
        ) {
            // Writes the throwable to the debug log under a fixed tag before sending the
            // structured event.
            LogUtils.error("nf_cloudsave_exception", th.toString())
            Logger.logEvent(
                ErrorOccurred(
                    ErrorType.cloudSave,
                    ErrorDetails(
                        status.name,
                        status.value.toString(),
                        null,
                        message
                            ?.let {
                                LogUtils.stackTraceString(CloudSaveException(it, th))
                            }
                            ?: run {
                                LogUtils.stackTraceString(CloudSaveException(status.name, th))
                            },
                        null
                    )
                )
            )
        }
        //endregion

        //region SlotTuple actions...
        @Suppress("LongMethod")
        fun logSlotTuple(
            TAG: String,
            status: CloudSaveStatus,
            slotTuple: SlotTuple
        ) {
            LogUtils.debug(
                TAG,
                "slotTuple(local)  status: %s, data: %s",
                status.name,
                slotTuple.local?.let { localSlot ->
                    localSlot.content?.let {
                        // Logs at most the first 10 characters; "ABCDEFGHIJKL" logs as
                        // "ABCDEFGHIJ", a shorter string logs whole, and a missing slot or content
                        // logs null.
                        it.substring(0, min(it.length, 10))
                    }
                }
            )
            LogUtils.debug(
                TAG,
                "slotTuple(remote) status: %s, data: %s",
                status.name,
                slotTuple.remote?.let { remoteSlot ->
                    remoteSlot.content?.let {
                        it.substring(0, min(it.length, 10))
                    }
                }
            )
        }

        @Suppress("unused")
        suspend fun loadSlotTuple(
            slotId: String,
            callerGuid: String,
            slotsDao: SlotsDao
        ): SlotTuple {
            // A CONFLICT row takes precedence over the LOCAL row for the same slot and caller, so
            // a pending conflict hides the plain local copy.
            val localSlot =
                slotsDao.readSlot(slotId, callerGuid, SlotState.CONFLICT.ordinal)
                    ?: slotsDao.readSlot(slotId, callerGuid, SlotState.LOCAL.ordinal)
            val remoteSlot =
                slotsDao.readSlot(slotId, callerGuid, SlotState.REMOTE.ordinal)

            return SlotTuple(localSlot, remoteSlot)
        }

        fun toSlot(
            callerGuid: String,
            slotCloudResponse: SlotCloudResponse
        ): Slot {
            return Slot(
                callerGuid,
                slotCloudResponse.slotId,
                slotCloudResponse.base64String,
                SlotState.REMOTE.ordinal,
                slotCloudResponse.currentSnapshotId,
                null,
                slotCloudResponse.remoteTimestamp
            )
        }

        /**
         * Requires both slots to be present: a null local or remote slot throws
         * NullPointerException at the !! operators.
         */
        fun toConflictResolution(slotTuple: SlotTuple): ConflictResolution {
            return ConflictResolution()
                .apply {
                    local = ExtendedSlotInfo(
                        slotTuple.local?.remoteTimestamp,
                        slotTuple.local!!.content
                    )
                    remote = ExtendedSlotInfo(
                        slotTuple.remote!!.remoteTimestamp,
                        slotTuple.remote!!.content
                    )
                }
        }

        /**
         * Keeps the caller, slot id and content, and moves the row to CONFLICT with the last three
         * arguments cleared to null.
         */
        fun toConflictSlot(callerGuid: String, localSlot: Slot): Slot {
            return Slot(
                callerGuid,
                localSlot.slotId,
                localSlot.content,
                SlotState.CONFLICT.ordinal,
                null,
                null,
                null
            )
        }

        fun resolveStatus(
            status: CloudSaveStatus,
            data: String?,
            callerGuid: String,
            currentProfileGuid: String?
        ): CloudSaveStatus {
            var result = status

            // A profile switch outranks missing data. For example, callerGuid "a" with
            // currentProfileGuid "b" gives ERROR_INTERRUPTED_BY_PROFILE_SWITCH even when data is
            // null. A null current profile also counts as a switch.
            if (callerGuid != currentProfileGuid) {
                result = CloudSaveStatus.ERROR_INTERRUPTED_BY_PROFILE_SWITCH
            } else if (data==null) {
                result = CloudSaveStatus.ERROR_UNKNOWN
            }

            return result
        }

        @Suppress("unused")
        suspend fun updateSlotEntries(
            callerGuid: String?,
            slotsDao: SlotsDao
        ) {
            if (callerGuid != null) {
                // Processing runs only for a known caller, but loadAll below runs even with a null
                // callerGuid, and its result is discarded.
                slotsDao.processSlots(callerGuid)
            }
            slotsDao.loadAll(callerGuid)
        }

        @Suppress("unused")
        fun buildResponse(
            slotId: String,
            requestUuid: String,
            status: CloudSaveStatus,
            payloadSignature: String?,
            payloadData: String?
        ): SlotCloudResponse {
            // The third and fourth constructor arguments are left null; payloadData and
            // payloadSignature fill the fifth and seventh.
            return SlotCloudResponse(
                status,
                slotId,
                null,
                null,
                payloadData,
                requestUuid,
                payloadSignature
            )
        }

        //endregion
    }
}
