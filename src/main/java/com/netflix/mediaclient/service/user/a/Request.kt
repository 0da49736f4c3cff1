package com.netflix.mediaclient.service.user.a

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.composeJsonRequest
import com.apollographql.apollo3.api.parseJsonResponse
import com.apollographql.apollo3.api.json.BufferedSinkJsonWriter
import com.apollographql.apollo3.api.json.jsonReader
import com.android.volley.VolleyError
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.msl.a.ServerError
import com.netflix.nfgsdk.internal.graphql.data.ExtLogger
import com.netflix.nfgsdk.internal.graphql.data.e.NGPProfileSwitchSuccess
import com.netflix.nfgsdk.internal.graphql.data.e.NGPProfileSwitchFailureReason
import com.netflix.nfgsdk.internal.graphql.data.e.ProfileSwitchFailureType
import okio.Buffer

class Request(
    profileId: String,
    pin: String?,
    private val responseCallback: NetworkError
) : com.netflix.mediaclient.service.msl.a.AuthFailureError<Any?>() {
    private val operation: ExtLogger
    @Throws(VolleyError::class)
    override fun NetworkError(response : String) : ExtLogger.AuthFailureError{
        return decodeResponse(response)
    }

    override fun valueOf(result: Any?) {
        dispatch(result as ExtLogger.AuthFailureError)
    }

    override fun reportOnDiscreteEvent(): String? {
        return "FetchProfileDataMSLRequest"
    }

    override fun NoConnectionError(): Any {
        return com.netflix.mediaclient.net.valueOf.PROFILE_SWITCH
    }

    override fun getSession(): String {
        val outObj =
            Buffer().also { operation.composeJsonRequest(BufferedSinkJsonWriter(it), CustomScalarAdapters.Empty) }
        return ServerError.AuthFailureError(outObj.readUtf8())
    }

    override fun dumpEvent(): String? {
        TODO("Not yet implemented")
    }

    fun logEvent(): Boolean {
        return true
    }

    @Throws(VolleyError::class)
    private fun decodeResponse(responseJson: String): ExtLogger.AuthFailureError {
        try {
            val jsonReader = Buffer().writeUtf8(responseJson).jsonReader()
            val response: ApolloResponse<ExtLogger.AuthFailureError> =
                operation.parseJsonResponse(jsonReader, CustomScalarAdapters.Empty)
            return response.data ?: throw VolleyError("Empty response")
        } catch (e: Throwable) {
            throw VolleyError(e)
        }
    }

    override fun AuthFailureError(status: Status) {
        Logger.logEvent(
            ErrorOccurred(
                ErrorType.profile,
                ErrorDetails(status.JSONException().valueOf().toString(), status.JSONException().name, null, null, null)
            )
        )
        responseCallback.onProfileSwitchRequestDone(
            status, null, if (status.Request()) status.AuthFailureError() else null
        )
    }

    private fun dispatch(response: ExtLogger.AuthFailureError) {
        val errorCode = response.JSONException()?.valueOf()
        when (errorCode) {
            NGPProfileSwitchSuccess.type.name -> {
                val authenticationData = response.JSONException()?.NetworkError()
                authenticationData?.let {
                    responseCallback.onProfileSwitchRequestDone(
                        com.netflix.mediaclient.android.app.NetworkError.AuthFailureError, ProfileInfo(
                            it.values().AuthFailureError(),
                            it.values().JSONException(),
                            it.AuthFailureError().JSONException(),
                            it.JSONException()?.JSONException()
                        )
                    )
                }
            }
            ProfileSwitchFailureType.type().name -> {
                val errorMessage = response.JSONException()?.AuthFailureError()
                errorMessage?.let {
                    AuthFailureError(
                        StatusMapper.profileSwitchStatus(
                            errorMessage.valueOf(),
                            errorMessage.JSONException()
                        )
                    )
                }
            }
            else -> {
                AuthFailureError(StatusMapper.profileSwitchStatus(NGPProfileSwitchFailureReason.UNKNOWN__, null))
            }
        }
    }
    class ProfileInfo(val gamerProfileId : String, val loggingId : String, val accessToken : String, val ucid : String?) {
        override fun toString(): String {
            return "ProfileInfo {gamerProfileId=${gamerProfileId}, loggingId=${loggingId}, accessToken=${accessToken}, ucid:${ucid}}"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ProfileInfo) return false

            if (gamerProfileId != other.gamerProfileId) return false
            if (loggingId != other.loggingId) return false
            if (accessToken != other.accessToken) return false
            if (ucid != other.ucid) return false

            return true
        }

        override fun hashCode(): Int {
            var result = gamerProfileId.hashCode()
            result = 31 * result + loggingId.hashCode()
            result = 31 * result + accessToken.hashCode()
            result = 31 * result + (ucid?.hashCode() ?: 0)
            return result
        }
    }
    interface NetworkError {
        fun onProfileSwitchRequestDone(status: Status?, profileInfo: ProfileInfo?, errorMessage : String? = null)
    }

    init {
        operation = ExtLogger(profileId, pin ?: "")
    }
}
