package com.netflix.nfgsdk.internal.cloudsave.d

import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.cloudsave.e.NoConnectionError
import com.netflix.nfgsdk.internal.graphql.data.TimeoutError
import com.netflix.nfgsdk.internal.graphql.data.e.getCurrentTimeInMs
import com.netflix.nfgsdk.internal.graphql.data.e.getLocalLogger
import com.netflix.nfgsdk.internal.graphql.data.e.getLoggingSource

/**
 * Reads one slot by slotId and maps the GraphQL result type to a CloudSaveStatus; every path
 * returns a result rather than throwing.
 */
class AuthFailureError(
    private val slotId: String,
    private val userAgent: UserAgent,
) {
    suspend fun valueOf(): values {
        val query = TimeoutError(slotId)
        val response =
            userAgent.valueOf().values(query)
        val responseData = response.data
        // Null response data or a missing result object both end as ERROR_NETWORK.
        val cloudSaveGetSlot =
            responseData
                ?.values()
                ?: return NoConnectionError.values.valueOf(slotId, "", CloudSaveStatus.ERROR_NETWORK, null, null)

        // The GraphQL type name of the result selects the status.
        return when (cloudSaveGetSlot.valueOf()) {
            // Only this branch yields OK; each payload field is read through safe calls, so a
            // missing nested object gives null, not an exception.
            getCurrentTimeInMs.valueOf.AuthFailureError().name -> {
                values(
                    CloudSaveStatus.OK,
                    slotId,
                    cloudSaveGetSlot.AuthFailureError()?.values()?.valueOf()?.JSONException(),
                    cloudSaveGetSlot.AuthFailureError()?.values()?.valueOf()?.AuthFailureError()?.JSONException(),
                    null,
                    "",
                    cloudSaveGetSlot.AuthFailureError()?.values()?.valueOf()?.valueOf()?.toString(),
                )
            }

            getLoggingSource.values.values().name -> {
                NoConnectionError.values.valueOf(slotId, "", CloudSaveStatus.ERROR_UNKNOWN_SLOT_ID, null, null)
            }

            // Only validation failures pass the server message in the last argument.
            getLocalLogger.JSONException.valueOf().name -> {
                NoConnectionError.values.valueOf(
                    slotId,
                    "",
                    CloudSaveStatus.ERROR_VALIDATION,
                    null,
                    cloudSaveGetSlot.NetworkError()?.JSONException(),
                )
            }

            else -> NoConnectionError.values.valueOf(slotId, "", CloudSaveStatus.ERROR_INTERNAL, null, null)
        }
    }
}
