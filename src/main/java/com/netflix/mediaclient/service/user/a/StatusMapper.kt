/*
 * Turns server reason strings and profile-switch failure enums into NetflixStatus objects that
 * carry StatusCode constants. Each function picks a code with a when expression. The string-based
 * functions fall back to an unknown or failure code for unmatched input. The two NGP functions and
 * profileSwitchStatus also attach a server-supplied message and set the flag when one is present.
 * Request.dispatch uses profileSwitchStatus for failure responses.
 */
package com.netflix.mediaclient.service.user.a

import android.content.Context
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.NetflixStatus
import com.netflix.mediaclient.service.webclient.model.leafs.game.LocalizedStrings
import com.netflix.nfgsdk.internal.graphql.data.ExtLogger
import com.netflix.nfgsdk.internal.graphql.data.e.NGPProfileSwitchFailureReason as cancelSession

/**
 * Holds no state; each call builds a new NetflixStatus.
 */
object StatusMapper {
    /**
     * Matching is exact and case-sensitive, so "online_slots_exceeded" falls through to
     * NGP_LIMIT_ERROR_UNKNOWN_ACTION.
     */
    @JvmStatic
    fun ngpLimitStatus(context: Context, ngpAccessLimitReason: String, strings: LocalizedStrings?): NetflixStatus {
        return NetflixStatus(
            when (ngpAccessLimitReason) {
                "ONLINE_SLOTS_EXCEEDED" ->  StatusCode.NGP_LIMIT_ONLINE_SLOTS_EXCEEDED
                "TOKENS_EXCEEDED" -> StatusCode.NGP_LIMIT_TOKENS_EXCEEDED
                "NO_SLOTS_AVAILABLE" -> StatusCode.NGP_LIMIT_NO_SLOTS_AVAILABLE
                else -> StatusCode.NGP_LIMIT_ERROR_UNKNOWN_ACTION
            }
        ).apply {
            // Message and flag are set together, and only when the localized value is non-null;
            // otherwise neither is set here.
            strings?.value?.let {
                setMessage(it)
                setFlag(true)
            }
        }
    }
    /**
     * Follows the same pattern for access actions; any unlisted action, such as "LOGOUT", yields
     * NGP_ACCESS_DENIED_UNKNOWN_ACTION.
     */
    @JvmStatic
    fun ngpAccessStatus(context: Context, limitAction: String, strings: LocalizedStrings?): NetflixStatus {
        return NetflixStatus(
            when (limitAction) {
                "LOGOUT_SUGGESTED" ->  StatusCode.NGP_ACCESS_LOGOUT_SUGGESTED
                "APP_UPDATE_REQUIRED" -> StatusCode.NGP_ACCESS_APP_UPDATE_REQUIRED
                "FORCE_LOGOUT" -> StatusCode.NGP_ACCESS_FORCE_LOGOUT
                "PROFILE_RESELECTION_REQUIRED" -> StatusCode.NGP_ACCESS_PROFILE_RESELECTION_REQUIRED
                else -> StatusCode.NGP_ACCESS_DENIED_UNKNOWN_ACTION
            }
        ).apply {
            strings?.value?.let {
                setMessage(it)
                setFlag(true)
            }
        }
    }
    /**
     * No message is attached; any reason other than the two token states becomes
     * RENEW_SSO_TOKEN_FAILURE.
     */
    @JvmStatic
    fun renewSsoStatus(reason: String): NetflixStatus{
        return when (reason) {
            "TOKEN_INVALID" -> NetflixStatus(StatusCode.RENEW_SSO_TOKEN_INVALID)
            "TOKEN_ACTIVE" -> NetflixStatus(StatusCode.RENEW_SSO_TOKEN_ACTIVE)
            else -> NetflixStatus(StatusCode.RENEW_SSO_TOKEN_FAILURE)
        }
    }

    /**
     * The when covers the enum with no else branch, so adding a reason constant requires a new
     * branch here before this compiles.
     */
    @JvmStatic
    fun profileSwitchStatus (reason: cancelSession, e: ExtLogger.NetworkError?): NetflixStatus {
        return NetflixStatus(
            when (reason) {
                cancelSession.PASSPORT_NOT_AVAILABLE -> StatusCode.PASSPORT_NOT_AVAILABLE
                cancelSession.PASSPORT_INVALID -> StatusCode.PASSPORT_INVALID
                cancelSession.PROFILE_ACCESS_PIN_NOT_SUPPLIED -> StatusCode.PROFILE_ACCESS_PIN_NOT_SUPPLIED
                cancelSession.PROFILE_ACCESS_PIN_INCORRECT -> StatusCode.PROFILE_ACCESS_PIN_INCORRECT
                cancelSession.UNEXPECTED_INTERNAL_FAILURE -> StatusCode.UNEXPECTED_INTERNAL_FAILURE
                cancelSession.FAILED_TO_SET_PASSPORT_IN_RESPONSE_HEADER -> StatusCode.FAILED_TO_SET_PASSPORT_IN_RESPONSE_HEADER
                cancelSession.CUSTOMER_LOOKUP_FAILURE -> StatusCode.CUSTOMER_LOOKUP_FAILURE
                cancelSession.CUSTOMER_NOT_FOUND -> StatusCode.CUSTOMER_NOT_FOUND
                cancelSession.GAMER_ID_CREATION_FAILURE -> StatusCode.GAMER_PROFILE_ID_CREATION_FAILURE
                cancelSession.GAMER_PROFILE_GUID_MISSING_IN_SUBSCRIBER_RECORD -> StatusCode.GAMER_PROFILE_GUID_MISSING_IN_SUBSCRIBER_RECORD
                // Authorization failure maps to the authentication-error code.
                cancelSession.AUTHORIZATION_FAILURE -> StatusCode.NGP_PROFILE_SWITCH_AUTHENTICATION_ERROR
                cancelSession.PROFILE_NOT_MATURE_ENOUGH -> StatusCode.SWITCH_PROFILE_NOT_MATURE_ENOUGH
                // PROFILE_ACCCESS_PIN_INCORRECT is a separate constant from
                // PROFILE_ACCESS_PIN_INCORRECT and gets the generic failure code, not the
                // pin-incorrect one.
                cancelSession.PROFILE_ACCCESS_PIN_INCORRECT,
                cancelSession.FAILED_TO_CREATE_GAMER_ACCESS_TOKEN,
                cancelSession.UNKNOWN__ -> StatusCode.MSL_SWITCH_PROFILE_FAILED
                cancelSession.PROFILE_DELETED -> StatusCode.SWITCH_PROFILE_DELETED
            }
        ).apply {
            // The message comes from e.valueOf(). When e or that value is null, neither message
            // nor flag is set, as on Request's UNKNOWN__ path.
            e?.valueOf()?.let {
                setMessage(it)
                setFlag(true)
            }
        }
    }
}
