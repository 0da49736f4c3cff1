/*
 * Deletes a cloud-save slot with the ServerError mutation, built from the slot id and an optional
 * snapshot id, and maps the result to a MutateSlotResponse. The NetworkError method sends the
 * mutation through userAgent.valueOf() and switches on the type name of ngpProgress_deleteSlot. A
 * missing result gives ERROR_NETWORK. Each response carries the requestUuid passed to the
 * constructor.
 */
package com.netflix.nfgsdk.internal.cloudsave.d

import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.cloudsave.e.NoConnectionError
import com.netflix.nfgsdk.internal.graphql.data.ServerError
import com.netflix.nfgsdk.internal.graphql.data.e.NGPProgress_ValidationError
import com.netflix.nfgsdk.internal.graphql.data.e.NGPProgress_SlotNotFoundError
import com.netflix.nfgsdk.internal.graphql.data.e.NGPProgress_SlotConflictError
import com.netflix.nfgsdk.internal.graphql.data.e.DeleteSlotSuccessType

class NetworkError(
    private val slotId: String,
    private val snapshotId: String?,
    private val requestUuid: String,
    private val userAgent: UserAgent,
) {
    suspend fun NetworkError(): MutateSlotResponse {
        val query =
            ServerError(
                slotId,
                snapshotId,
            )

        val response =
            userAgent.valueOf().mutate(query)
        val responseData = response.data
        // Null response data or a null ngpProgress_deleteSlot field returns ERROR_NETWORK without
        // checking any type name.
        val cloudSaveAssignStudioError =
            responseData
                ?.ngpProgress_deleteSlot
                ?: return NoConnectionError.buildResponse(
                    slotId,
                    requestUuid,
                    CloudSaveStatus.ERROR_NETWORK,
                    null,
                    null,
                )

        // The GraphQL type name of the result selects the status.
        return when (cloudSaveAssignStudioError.__typename) {
            DeleteSlotSuccessType.type().name -> {
                // On success, the slot id returned is the server's slotClientId when present,
                // otherwise the requested slotId. The snapshot id is lastSnapshotId, and the data
                // and timestamp stay null.
                MutateSlotResponse(
                    CloudSaveStatus.OK,
                    cloudSaveAssignStudioError.onNGPProgress_DeleteSlotSuccess?.slotClientId ?: slotId,
                    cloudSaveAssignStudioError.onNGPProgress_DeleteSlotSuccess?.lastSnapshotId,
                    null,
                    null,
                    requestUuid,
                    null,
                )
            }

            // A conflict returns SLOT_CONFLICT together with the server's current snapshot id,
            // base64 data and creation time, so the caller sees what blocked the delete.
            NGPProgress_SlotConflictError.type.name -> {
                MutateSlotResponse(
                    CloudSaveStatus.SLOT_CONFLICT,
                    slotId,
                    cloudSaveAssignStudioError.onNGPProgress_SlotConflictError?.currentSnapshot?.snapshot?.id,
                    cloudSaveAssignStudioError.onNGPProgress_SlotConflictError?.currentSnapshot?.snapshot?.directDownload
                        ?.base64Data,
                    null,
                    requestUuid,
                    cloudSaveAssignStudioError.onNGPProgress_SlotConflictError
                        ?.currentSnapshot
                        ?.snapshot
                        ?.createTimestamp
                        ?.toString(),
                )
            }

            NGPProgress_SlotNotFoundError.type.name -> {
                NoConnectionError.buildResponse(
                    slotId,
                    requestUuid,
                    CloudSaveStatus.ERROR_UNKNOWN_SLOT_ID,
                    null,
                    null,
                )
            }

            NGPProgress_ValidationError.type.name -> {
                NoConnectionError.buildResponse(
                    slotId,
                    requestUuid,
                    CloudSaveStatus.ERROR_VALIDATION,
                    null,
                    cloudSaveAssignStudioError.onNGPProgress_ValidationError?.description,
                )
            }

            else -> {
                // Any type name not matched above, including one added on the server later,
                // becomes ERROR_INTERNAL.
                NoConnectionError.buildResponse(slotId, requestUuid, CloudSaveStatus.ERROR_INTERNAL, null, null)
            }
        }
    }
}
