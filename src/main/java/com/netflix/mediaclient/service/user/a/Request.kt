/*
 * Sends a profile-switch request and turns the reply into a callback. The constructor builds a
 * GraphQL operation from the profile id and pin, and getSession serializes that operation to JSON
 * for the request body. parseResponse parses the reply through the same operation, and deliver
 * hands the parsed data to dispatch. dispatch reports success with a ProfileInfo, or maps a
 * failure reason to a Status and sends it through onStatus. Outcomes reach the caller through the
 * NetworkError callback given at construction.
 */
package com.netflix.mediaclient.service.user.a

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.composeJsonRequest
import com.apollographql.apollo3.api.parseJsonResponse
import com.apollographql.apollo3.api.json.BufferedSinkJsonWriter
import com.apollographql.apollo3.api.json.jsonReader
import com.d.e.TimeoutError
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
    /**
     * One operation both composes the request body and parses the response, so the request and the
     * parser stay matched; it is assigned in the init block at the end of the class.
     */
    private val operation: ExtLogger
    @Throws(VolleyError::class)
    override fun parseResponse(response : String) : ExtLogger.AuthFailureError{
        return decodeResponse(response)
    }

    override fun deliver(result: Any?) {
        // The cast succeeds only for an ExtLogger.AuthFailureError, which parseResponse returns; a
        // null or any other type makes the cast throw.
        dispatch(result as ExtLogger.AuthFailureError)
    }

    override fun reportOnDiscreteEvent(): String? {
        return "FetchProfileDataMSLRequest"
    }

    override fun resultCode(): Any {
        // Tags this request with the PROFILE_SWITCH result code.
        return com.netflix.mediaclient.net.valueOf.PROFILE_SWITCH
    }

    override fun getSession(): String {
        // Writes the operation's JSON into an okio Buffer, then reads it back as UTF-8 and passes
        // it to ServerError.AuthFailureError to build the session string.
        val outObj =
            Buffer().also { operation.composeJsonRequest(BufferedSinkJsonWriter(it), CustomScalarAdapters.Empty) }
        return ServerError.AuthFailureError(outObj.readUtf8())
    }

    override fun dumpEvent(): String? {
        TODO("Not yet implemented")
    }

    override fun logEvent(): Boolean {
        return true
    }

    @Throws(VolleyError::class)
    private fun decodeResponse(responseJson: String): ExtLogger.AuthFailureError {
        try {
            // Wraps the raw string in an okio Buffer so Apollo's JSON reader can stream it.
            val jsonReader = Buffer().writeUtf8(responseJson).jsonReader()
            val response: ApolloResponse<ExtLogger.AuthFailureError> =
                operation.parseJsonResponse(jsonReader, CustomScalarAdapters.Empty)
            // A response without data becomes a VolleyError rather than a null return.
            return response.data ?: throw VolleyError("Empty response")
        } catch (e: Throwable) {
            throw VolleyError(e)
        }
    }

    override fun onStatus(status: Status) {
        // Logs the error first, then notifies the callback; the logged code and name both come
        // from status.JSONException().
        Logger.logEvent(
            ErrorOccurred(
                ErrorType.profile,
                ErrorDetails(status.JSONException().valueOf().toString(), status.JSONException().name, null, null, null)
            )
        )
        // On this failure path profileInfo is null, and a message is passed only when
        // status.Request() is true.
        responseCallback.onProfileSwitchRequestDone(
            status, null, if (status.Request()) status.AuthFailureError() else null
        )
    }

    private fun dispatch(response: ExtLogger.AuthFailureError) {
        // The selector is a string compared with type names; any other value, including null,
        // falls to the else branch.
        val errorCode = response.JSONException()?.valueOf()
        when (errorCode) {
            // Success branch: if the nested authentication data is null, no callback fires.
            NGPProfileSwitchSuccess.type.name -> {
                val authenticationData = response.JSONException()?.NetworkError()
                authenticationData?.let {
                    // Arguments follow ProfileInfo's constructor order: gamer profile id, logging
                    // id, access token, then the nullable ucid.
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
            // Failure branch: the reason and the optional message object go through
            // StatusMapper.profileSwitchStatus. A null failure payload produces no callback.
            ProfileSwitchFailureType.type().name -> {
                val errorMessage = response.JSONException()?.AuthFailureError()
                errorMessage?.let {
                    onStatus(
                        StatusMapper.profileSwitchStatus(
                            errorMessage.valueOf(),
                            errorMessage.JSONException()
                        )
                    )
                }
            }
            else -> {
                // Unrecognised type names are reported as UNKNOWN__, which StatusMapper maps to
                // MSL_SWITCH_PROFILE_FAILED, with no message attached.
                onStatus(StatusMapper.profileSwitchStatus(NGPProfileSwitchFailureReason.UNKNOWN__, null))
            }
        }
    }
    /**
     * Result of a successful switch. equals and hashCode compare all four fields, and two null
     * ucids count as equal.
     */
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
            // Combines the fields with the usual 31 multiplier; a null ucid contributes 0,
            // matching equals.
            var result = gamerProfileId.hashCode()
            result = 31 * result + loggingId.hashCode()
            result = 31 * result + accessToken.hashCode()
            result = 31 * result + (ucid?.hashCode() ?: 0)
            return result
        }
    }
    /**
     * In this class, success passes NetworkError.AuthFailureError with a ProfileInfo. Failure
     * passes a Status with a null profileInfo and an optional message.
     */
    interface NetworkError {
        fun onProfileSwitchRequestDone(status: Status?, profileInfo: ProfileInfo?, errorMessage : String? = null)
    }

    companion object {
        private var keyChar : Char = '\u0000'
        private var keyChars: CharArray = charArrayOf()

        // Decodes an obfuscated string using the static key table.
        @JvmStatic
        private fun decode(offset: Byte, length: Int, encoded: String): String {
            val charArray = encoded.toCharArray()
            return synchronized(TimeoutError.Request) {
                val staticKeyChars: CharArray = keyChars
                val keyCode = keyChar.code
                val decoded = CharArray(length)
                val pairLimit = if (length % 2 != 0) {
                    val last = length - 1
                    decoded[last] = (charArray[last].code - offset).toChar()
                    last
                } else {
                    length
                }
                if (pairLimit > 1) {
                    TimeoutError.valueOf = 0
                    while (TimeoutError.valueOf < pairLimit) {
                        TimeoutError.AuthFailureError = charArray[TimeoutError.valueOf]
                        TimeoutError.JSONException = charArray[TimeoutError.valueOf + 1]
                        if (TimeoutError.AuthFailureError == TimeoutError.JSONException) {
                            decoded[TimeoutError.valueOf] = (TimeoutError.AuthFailureError.code - offset).toChar()
                            decoded[TimeoutError.valueOf + 1] = (TimeoutError.JSONException.code - offset).toChar()
                        } else {
                            TimeoutError.NetworkError = TimeoutError.AuthFailureError.code / keyCode
                            TimeoutError.NoConnectionError = TimeoutError.AuthFailureError.code % keyCode
                            TimeoutError.values = TimeoutError.JSONException.code / keyCode
                            TimeoutError.ServerError = TimeoutError.JSONException.code % keyCode
                            if (TimeoutError.NoConnectionError == TimeoutError.ServerError) {
                                TimeoutError.NetworkError =
                                    (TimeoutError.NetworkError + keyCode - 1) % keyCode
                                TimeoutError.values =
                                    (TimeoutError.values + keyCode - 1) % keyCode
                                decoded[TimeoutError.valueOf] =
                                    staticKeyChars[keyCode * TimeoutError.NetworkError + TimeoutError.NoConnectionError]
                                decoded[TimeoutError.valueOf + 1] =
                                    staticKeyChars[keyCode * TimeoutError.values + TimeoutError.ServerError]
                            } else if (TimeoutError.NetworkError == TimeoutError.values) {
                                TimeoutError.NoConnectionError =
                                    (TimeoutError.NoConnectionError + keyCode - 1) % keyCode
                                TimeoutError.ServerError =
                                    (TimeoutError.ServerError + keyCode - 1) % keyCode
                                decoded[TimeoutError.valueOf] =
                                    staticKeyChars[keyCode * TimeoutError.NetworkError + TimeoutError.NoConnectionError]
                                decoded[TimeoutError.valueOf + 1] =
                                    staticKeyChars[keyCode * TimeoutError.values + TimeoutError.ServerError]
                            } else {
                                decoded[TimeoutError.valueOf] =
                                    staticKeyChars[keyCode * TimeoutError.NetworkError + TimeoutError.ServerError]
                                decoded[TimeoutError.valueOf + 1] =
                                    staticKeyChars[keyCode * TimeoutError.values + TimeoutError.NoConnectionError]
                            }
                        }
                        TimeoutError.valueOf += 2
                    }
                }
                for (index in 0 until length) {
                    decoded[index] = (decoded[index].code xor 13722).toChar()
                }
                String(decoded)
            }
        }

        @JvmStatic
        private fun resetKeys() {
            keyChars = charArrayOf()
            keyChar = 2.toChar()
        }
        init {
            resetKeys()
        }
    }
    init {
        // This block runs after the property declarations, which is where operation gets its
        // value; a null pin is replaced before the operation is built.
        operation = ExtLogger(profileId, pin ?: "")
    }
}
