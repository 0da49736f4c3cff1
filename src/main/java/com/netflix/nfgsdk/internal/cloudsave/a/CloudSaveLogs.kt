/*
 * Implements the logging contract as a companion object, so callers use CloudSaveLogs without
 * creating an instance. Each hook sends exactly one event through Logger.logEvent. Read and write
 * hooks build request events marked sent or received. Resolve hooks delegate to the write hooks
 * with a resolution-specific write type. Nothing is kept between calls.
 */
package com.netflix.nfgsdk.internal.cloudsave.a

import com.netflix.android.api.cloudsave.CloudSaveResolution
import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.event.discrete.game.mobile.CloudSaveReadRequest
import com.netflix.cl.model.event.discrete.game.mobile.CloudSaveWriteRequest
import com.netflix.cl.model.event.discrete.game.mobile.SummarizeCloudSaveDB
import com.netflix.cl.model.game.ErrorType
import com.netflix.cl.model.game.mobile.CloudSaveDbRecord
import com.netflix.cl.model.game.mobile.CloudSaveReadType
import com.netflix.cl.model.game.mobile.CloudSaveRequestStatus
import com.netflix.cl.model.game.mobile.CloudSaveWriteType
import com.netflix.cl.model.game.mobile.SlotStatus
import com.netflix.nfgsdk.internal.cloudsave.CloudSaveException
import com.netflix.nfgsdk.internal.cloudsave.db.ConflictResolution
import com.netflix.nfgsdk.internal.cloudsave.db.Slot
import com.netflix.nfgsdk.internal.cloudsave.e.NoConnectionError

class CloudSaveLogs {
    companion object : CloudSaveLog {
        override fun logClReadRequest(readType: CloudSaveReadType, slotName: String?, path: String?, data: ByteArray?) {
            // The first size is the length of the string that NoConnectionError.encodeBase64
            // returns for data, and the second is the raw byte count, which is null when data is
            // null. The response code stays null because no response exists yet.
            Logger.logEvent(CloudSaveReadRequest(
                path,
                NoConnectionError.encodeBase64(data)?.length?.toDouble(),
                data?.size?.toDouble(),
                CloudSaveRequestStatus.sent,
                readType,
                slotName,
                null
            ))
        }

        override fun logClReadResponse(readType: CloudSaveReadType, slotName: String?, path: String?, respCodeName: String, data: String?) {
            // Keeps the request's field order. The response arrives as a string, so the first size
            // is that string's own length and the second is the byte count after
            // NoConnectionError.decodeBase64.
            Logger.logEvent(CloudSaveReadRequest(
                path,
                data?.length?.toDouble(),
                NoConnectionError.decodeBase64(data)?.size?.toDouble(),
                CloudSaveRequestStatus.received,
                readType,
                slotName,
                respCodeName
            ))
        }

        override fun logClWriteRequest(writeType: CloudSaveWriteType, slotName: String?, path: String?, data: ByteArray?) {
            Logger.logEvent(CloudSaveWriteRequest(
                path,
                NoConnectionError.encodeBase64(data)?.length?.toDouble(),
                data?.size?.toDouble(),
                CloudSaveRequestStatus.sent,
                writeType,
                slotName,
                null
            ))
        }

        override fun logClWriteResponse(writeType: CloudSaveWriteType, slotName: String?, path: String?, respCodeName: String, data: String?) {
            // Uses the same layout as the read response, so write events and read events can be
            // compared field for field.
            Logger.logEvent(CloudSaveWriteRequest(
                path,
                data?.length?.toDouble(),
                NoConnectionError.decodeBase64(data)?.size?.toDouble(),
                CloudSaveRequestStatus.received,
                writeType,
                slotName,
                respCodeName
            ))
        }

        override fun logClResolveRequest(resolution: CloudSaveResolution, slotName: String?, path: String?) {
            // Only KEEP_REMOTE maps to resolveSlotRemote, and every other resolution is logged as
            // resolveSlotLocal. No data is passed, so the raw byte count is null.
            logClWriteRequest(
                if (resolution == CloudSaveResolution.KEEP_REMOTE) CloudSaveWriteType.resolveSlotRemote else CloudSaveWriteType.resolveSlotLocal,
                slotName,
                path
            )
        }

        /**
         * Applies the same resolution mapping as the request, so the sent and received events
         * share a write type.
         */
        override fun logClResolveResponse(resolution: CloudSaveResolution, slotName: String?, path: String?, respCodeName: String, data: String?) {
            logClWriteResponse(
                if (resolution == CloudSaveResolution.KEEP_REMOTE) CloudSaveWriteType.resolveSlotRemote else CloudSaveWriteType.resolveSlotLocal,
                slotName,
                path,
                respCodeName,
                data
            )
        }

        /**
         * Wraps the throwable in a CloudSaveException whose message falls back to status.name when
         * the throwable has none, then passes it to NetworkError.stackTraceString. The status name
         * and its numeric value, as text, fill the first two detail fields.
         */
        override fun logError(status: CloudSaveStatus, throwable: Throwable) {
            Logger.logEvent(
                ErrorOccurred(
                    ErrorType.cloudSave,
                    ErrorDetails(
                        status.name,
                        status.value.toString(),
                        null,
                        com.netflix.mediaclient.NetworkError.stackTraceString(CloudSaveException(throwable.message ?: status.name, throwable)),
                        null
                    )
                )
            )
        }

        /**
         * Emits one event with one record per slot, in list order. An empty list still emits an
         * event, with an empty array. Content length is null for a slot with no content.
         */
        override fun summarizeDb(slots: List<Slot>) {
            Logger.logEvent(SummarizeCloudSaveDB(
                slots.map { dbEntry ->
                    CloudSaveDbRecord(
                        dbEntry.lastSnapshotId,
                        dbEntry.content?.length?.toDouble(),
                        toSlotStatus(dbEntry.state),
                        dbEntry.profileGuid, dbEntry.requestUuid, dbEntry.slotId
                    )
                }.toTypedArray())
            )
        }

        /**
         * The int state is matched against ConflictResolution ordinals, so reordering that enum
         * changes the mapping. A value that matches none of the three, such as -1, falls back to
         * local.
         */
        private fun toSlotStatus(status: Int): SlotStatus {
            return when (status) {
                ConflictResolution.LOCAL.ordinal -> SlotStatus.local
                ConflictResolution.REMOTE.ordinal -> SlotStatus.remote
                ConflictResolution.CONFLICT.ordinal -> SlotStatus.conflict
                else -> SlotStatus.local
            }
        }
    }
}
