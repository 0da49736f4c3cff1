/*
 * Saves base64 snapshot data into a cloud-save slot with a GraphQL mutation and maps the outcome
 * to a MutateSlotResponse. AuthFailureError builds the VolleyError mutation from the slot id, the
 * optional snapshot id, the data string and a checksum of that string from
 * NoConnectionError.crc32Of. It sends the mutation through userAgent.valueOf() and switches on the
 * result's type name. Each response returned, success or failure, carries the requestUuid given to
 * the constructor. The only path that returns data is success, plus a slot conflict, which returns
 * the server's current snapshot.
 */
package com.netflix.nfgsdk.internal.cloudsave.d

import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.cloudsave.e.NoConnectionError
import com.netflix.nfgsdk.internal.graphql.data.VolleyError
import com.netflix.nfgsdk.internal.graphql.data.e.NetflixAppPlatform
import com.netflix.nfgsdk.internal.graphql.data.e.NGPProgress_SnapshotChecksumError
import com.netflix.nfgsdk.internal.graphql.data.e.NGPProgress_ValidationError
import com.netflix.nfgsdk.internal.graphql.data.e.NGPProgress_SlotConflictError
import com.netflix.nfgsdk.internal.graphql.data.e.NGPProgress_SlotLimitExceededError
import com.netflix.nfgsdk.internal.graphql.data.e.SaveSlotSuccessType

class JSONException(
    private val slotId: String,
    private val snapshotId: String?,
    private val base64String: String,
    private val requestUuid: String,
    private val userAgent: UserAgent,
) {
    suspend fun AuthFailureError(): MutateSlotResponse {
        // The checksum is computed from exactly the base64String that is sent in the same
        // mutation.
        val query =
            VolleyError(
                slotId,
                snapshotId,
                base64String,
                NoConnectionError.crc32Of(base64String),
            )
        val response =
            userAgent.valueOf().mutate(query)
        val responseData = response.data
        // A null data or saveSlot field returns ERROR_NETWORK before any type name is compared.
        val cloudSaveSaveSlot =
            responseData
                ?.saveSlot
                ?: return NoConnectionError.buildResponse(
                    slotId,
                    requestUuid,
                    CloudSaveStatus.ERROR_NETWORK,
                    null,
                    null,
                )

        // The GraphQL type name of the result selects the status.
        return when (cloudSaveSaveSlot.typename) {
            SaveSlotSuccessType.type().name -> {
                MutateSlotResponse(
                    CloudSaveStatus.OK,
                    slotId,
                    cloudSaveSaveSlot.saveSlotSuccess?.slot?.currentSnapshot?.fragment?.id,
                    cloudSaveSaveSlot.saveSlotSuccess?.slot?.currentSnapshot?.fragment?.directDownload
                        ?.base64Data,
                    null,
                    requestUuid,
                    cloudSaveSaveSlot.saveSlotSuccess?.slot?.currentSnapshot?.fragment?.createTimestamp?.toString(),
                )
            }

            // A conflict is answered like a success, with SLOT_CONFLICT instead of OK. The
            // response carries the id, base64 data and creation time of the slot's current
            // snapshot on the server, each null if absent.
            NGPProgress_SlotConflictError.type.name -> {
                MutateSlotResponse(
                    CloudSaveStatus.SLOT_CONFLICT,
                    slotId,
                    cloudSaveSaveSlot.slotConflictError?.currentSnapshot?.fragment?.id,
                    cloudSaveSaveSlot.slotConflictError?.currentSnapshot?.fragment?.directDownload
                        ?.base64Data,
                    null,
                    requestUuid,
                    cloudSaveSaveSlot.slotConflictError
                        ?.currentSnapshot
                        ?.fragment
                        ?.createTimestamp
                        ?.toString(),
                )
            }

            // A checksum error maps to ERROR_INTERNAL, the same status as an unmatched type name,
            // so callers cannot tell the two apart.
            NGPProgress_SnapshotChecksumError.type.name -> {
                NoConnectionError.buildResponse(slotId, requestUuid, CloudSaveStatus.ERROR_INTERNAL, null, null)
            }

            NGPProgress_SlotLimitExceededError.type.name -> {
                NoConnectionError.buildResponse(
                    slotId,
                    requestUuid,
                    CloudSaveStatus.ERROR_SLOT_LIMIT_EXCEEDED,
                    null,
                    null,
                )
            }

            // This type name is the one mapped to ERROR_SIZE_LIMIT_EXCEEDED.
            NetflixAppPlatform.NetflixAppPlatformImpl.type
                .name -> {
                NoConnectionError.buildResponse(
                    slotId,
                    requestUuid,
                    CloudSaveStatus.ERROR_SIZE_LIMIT_EXCEEDED,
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
                    cloudSaveSaveSlot.validationError?.description,
                )
            }

            else -> NoConnectionError.buildResponse(slotId, requestUuid, CloudSaveStatus.ERROR_INTERNAL, null, null)
        }
    }
}
