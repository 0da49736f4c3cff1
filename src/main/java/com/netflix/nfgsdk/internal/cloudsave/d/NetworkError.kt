package com.netflix.nfgsdk.internal.cloudsave.d

import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.cloudsave.e.NoConnectionError
import com.netflix.nfgsdk.internal.graphql.data.ServerError
import com.netflix.nfgsdk.internal.graphql.data.e.getLocalLogger
import com.netflix.nfgsdk.internal.graphql.data.e.getLoggingSource
import com.netflix.nfgsdk.internal.graphql.data.e.getPlatform
import com.netflix.nfgsdk.internal.graphql.data.e.snapshot

/**
 * Sends slotId with an optional snapshotId through the same userAgent call the save request uses,
 * and maps the result type to a status.
 */
class NetworkError(
    private val slotId: String,
    private val snapshotId: String?,
    private val requestUuid: String,
    private val userAgent: UserAgent,
) {
    suspend fun NetworkError(): values {
        val query =
            ServerError(
                slotId,
                snapshotId,
            )

        val response =
            userAgent.valueOf().JSONException(query)
        val responseData = response.data
        // Null response data or a missing result object both end as ERROR_NETWORK.
        val cloudSaveAssignStudioError =
            responseData
                ?.AuthFailureError()
                ?: return NoConnectionError.values.valueOf(
                    slotId,
                    requestUuid,
                    CloudSaveStatus.ERROR_NETWORK,
                    null,
                    null,
                )

        // The GraphQL type name of the result selects the status.
        return when (cloudSaveAssignStudioError.values()) {
            // On OK the slot id from the response wins, falling back to the requested slotId when
            // absent; only the next field is filled.
            snapshot.values.values().name -> {
                values(
                    CloudSaveStatus.OK,
                    cloudSaveAssignStudioError.valueOf()?.values() ?: slotId,
                    cloudSaveAssignStudioError.valueOf()?.NetworkError(),
                    null,
                    null,
                    requestUuid,
                    null,
                )
            }

            // A conflict carries slot fields like a success, read from a different nested object.
            getPlatform.JSONException.valueOf().name -> {
                values(
                    CloudSaveStatus.SLOT_CONFLICT,
                    slotId,
                    cloudSaveAssignStudioError.NetworkError()?.values()?.NetworkError()?.JSONException(),
                    cloudSaveAssignStudioError.NetworkError()?.values()?.NetworkError()?.AuthFailureError()
                        ?.JSONException(),
                    null,
                    requestUuid,
                    cloudSaveAssignStudioError.NetworkError()
                        ?.values()
                        ?.NetworkError()
                        ?.valueOf()
                        ?.toString(),
                )
            }

            getLoggingSource.values.values().name -> {
                NoConnectionError.values.valueOf(
                    slotId,
                    requestUuid,
                    CloudSaveStatus.ERROR_UNKNOWN_SLOT_ID,
                    null,
                    null,
                )
            }

            // Only validation failures pass the server message in the last argument.
            getLocalLogger.JSONException.valueOf().name -> {
                NoConnectionError.values.valueOf(
                    slotId,
                    requestUuid,
                    CloudSaveStatus.ERROR_VALIDATION,
                    null,
                    cloudSaveAssignStudioError.AuthFailureError()?.valueOf(),
                )
            }

            else -> {
                NoConnectionError.values.valueOf(slotId, requestUuid, CloudSaveStatus.ERROR_INTERNAL, null, null)
            }
        }
    }
}
