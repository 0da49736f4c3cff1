/*
 * Fetches one cloud-save slot by id with a GraphQL query and turns the result into a
 * MutateSlotResponse. valueOf sends the TimeoutError query through the client that
 * userAgent.valueOf() returns. It then picks a CloudSaveStatus from the GraphQL type name of the
 * returned slot field. Every response built here carries an empty string as its request id.
 */
package com.netflix.nfgsdk.internal.cloudsave.d

import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.cloudsave.e.NoConnectionError
import com.netflix.nfgsdk.internal.graphql.data.TimeoutError
import com.netflix.nfgsdk.internal.graphql.data.e.NGPProgress_Slot
import com.netflix.nfgsdk.internal.graphql.data.e.NGPProgress_ValidationError
import com.netflix.nfgsdk.internal.graphql.data.e.NGPProgress_SlotNotFoundError

class AuthFailureError(
    private val slotId: String,
    private val userAgent: UserAgent,
) {
    suspend fun valueOf(): MutateSlotResponse {
        val query = TimeoutError(slotId)
        val response =
            userAgent.valueOf().query(query)
        val responseData = response.data
        // If either the response data or ngpProgress_slot is null, the method returns
        // ERROR_NETWORK at once and never looks at a type name.
        val cloudSaveGetSlot =
            responseData
                ?.ngpProgress_slot
                ?: return NoConnectionError.buildResponse(slotId, "", CloudSaveStatus.ERROR_NETWORK, null, null)

        // The GraphQL type name of the result selects the status.
        return when (cloudSaveGetSlot.__typename) {
            NGPProgress_Slot.type.name -> {
                // Snapshot fields are read with safe calls, so a slot without a current snapshot
                // still returns OK, with null id, data and timestamp.
                MutateSlotResponse(
                    CloudSaveStatus.OK,
                    slotId,
                    cloudSaveGetSlot.onNGPProgress_Slot?.currentSnapshot?.snapshot?.id,
                    cloudSaveGetSlot.onNGPProgress_Slot?.currentSnapshot?.snapshot?.directDownload?.base64Data,
                    null,
                    "",
                    cloudSaveGetSlot.onNGPProgress_Slot?.currentSnapshot?.snapshot?.createTimestamp?.toString(),
                )
            }

            NGPProgress_SlotNotFoundError.type.name -> {
                NoConnectionError.buildResponse(slotId, "", CloudSaveStatus.ERROR_UNKNOWN_SLOT_ID, null, null)
            }

            // Of the failure cases, only the validation error passes the server's description
            // through to the response.
            NGPProgress_ValidationError.type.name -> {
                NoConnectionError.buildResponse(
                    slotId,
                    "",
                    CloudSaveStatus.ERROR_VALIDATION,
                    null,
                    cloudSaveGetSlot.onNGPProgress_ValidationError?.description,
                )
            }

            else -> NoConnectionError.buildResponse(slotId, "", CloudSaveStatus.ERROR_INTERNAL, null, null)
        }
    }
}
