package com.netflix.nfgsdk.internal.cloudsave.d

import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.cloudsave.e.NoConnectionError
import com.netflix.nfgsdk.internal.graphql.data.VolleyError
import com.netflix.nfgsdk.internal.graphql.data.e.`NetflixAppPlatform$NetflixAppPlatformImpl`
import com.netflix.nfgsdk.internal.graphql.data.e.getErrorReporter
import com.netflix.nfgsdk.internal.graphql.data.e.getLocalLogger
import com.netflix.nfgsdk.internal.graphql.data.e.getPlatform
import com.netflix.nfgsdk.internal.graphql.data.e.getSequence
import com.netflix.nfgsdk.internal.graphql.data.e.setImp

/**
 * Writes base64String to slotId; snapshotId may be null, and requestUuid is echoed in every
 * result, including failures.
 */
class JSONException(
    private val slotId: String,
    private val snapshotId: String?,
    private val base64String: String,
    private val requestUuid: String,
    private val userAgent: UserAgent,
) {
    suspend fun AuthFailureError(): values {
        // The fourth argument is derived from base64String, so both must describe the same
        // payload.
        val query =
            VolleyError(
                slotId,
                snapshotId,
                base64String,
                NoConnectionError.values.JSONException(base64String),
            )
        val response =
            userAgent.valueOf().JSONException(query)
        val responseData = response.data
        // Null response data or a missing result object both end as ERROR_NETWORK.
        val cloudSaveSaveSlot =
            responseData
                ?.valueOf()
                ?: return NoConnectionError.values.valueOf(
                    slotId,
                    requestUuid,
                    CloudSaveStatus.ERROR_NETWORK,
                    null,
                    null,
                )

        // The GraphQL type name of the result selects the status.
        return when (cloudSaveSaveSlot.AuthFailureError()) {
            // OK and SLOT_CONFLICT are the only branches that return slot fields; all other
            // branches return a status with null payload.
            setImp.NetworkError.AuthFailureError().name -> {
                values(
                    CloudSaveStatus.OK,
                    slotId,
                    cloudSaveSaveSlot.values()?.NetworkError()?.valueOf()?.valueOf()?.JSONException(),
                    cloudSaveSaveSlot.values()?.NetworkError()?.valueOf()?.valueOf()?.AuthFailureError()
                        ?.JSONException(),
                    null,
                    requestUuid,
                    cloudSaveSaveSlot.values()?.NetworkError()?.valueOf()?.valueOf()?.valueOf().toString(),
                )
            }

            // A conflict is not an error result: it carries the same slot fields as OK, read from
            // a different nested object.
            getPlatform.JSONException.valueOf().name -> {
                values(
                    CloudSaveStatus.SLOT_CONFLICT,
                    slotId,
                    cloudSaveSaveSlot.JSONException()?.AuthFailureError()?.values()?.JSONException(),
                    cloudSaveSaveSlot.JSONException()?.AuthFailureError()?.values()?.AuthFailureError()
                        ?.JSONException(),
                    null,
                    requestUuid,
                    cloudSaveSaveSlot.JSONException()
                        ?.AuthFailureError()
                        ?.values()
                        ?.valueOf()
                        ?.toString(),
                )
            }

            // This type name maps to ERROR_INTERNAL, the same status the else branch gives
            // unrecognised names.
            getErrorReporter.JSONException.values().name -> {
                NoConnectionError.values.valueOf(slotId, requestUuid, CloudSaveStatus.ERROR_INTERNAL, null, null)
            }

            // Slot-count and size limits get their own statuses so callers can tell them apart
            // from generic failures.
            getSequence.JSONException.valueOf().name -> {
                NoConnectionError.values.valueOf(
                    slotId,
                    requestUuid,
                    CloudSaveStatus.ERROR_SLOT_LIMIT_EXCEEDED,
                    null,
                    null,
                )
            }

            `NetflixAppPlatform$NetflixAppPlatformImpl`.JSONException.AuthFailureError()
                .name -> {
                NoConnectionError.values.valueOf(
                    slotId,
                    requestUuid,
                    CloudSaveStatus.ERROR_SIZE_LIMIT_EXCEEDED,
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
                    cloudSaveSaveSlot.valueOf()?.JSONException(),
                )
            }

            else -> NoConnectionError.values.valueOf(slotId, requestUuid, CloudSaveStatus.ERROR_INTERNAL, null, null)
        }
    }
}
