/*
 * Lists the LoginFailureCause schema values, with each constant holding its wire string in
 * rawValue, and maps incoming strings back to constants.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.EnumType

enum class Logger(
    val rawValue: String
) {
    INCORRECT_USER_LOGIN_ID("INCORRECT_USER_LOGIN_ID"),

    INCORRECT_PHONE_NUMBER("INCORRECT_PHONE_NUMBER"),

    INCORRECT_PASSWORD("INCORRECT_PASSWORD"),

    INACTIVE_SUBSCRIPTION("INACTIVE_SUBSCRIPTION"),

    THROTTLING("THROTTLING"),

    INELIGIBLE("INELIGIBLE"),

    APP_UPDATE_REQUIRED("APP_UPDATE_REQUIRED"),

    UNKNOWN_ERROR("UNKNOWN_ERROR"),

    /**
     * Fallback for any string that matches no other constant.
     */
    UNKNOWN__("UNKNOWN__")
    ;

    companion object {
        val loginFailureCauseType: EnumType = EnumType(
            name = "LoginFailureCause"
        )

        /**
         * Returns the first constant whose rawValue matches exactly, for example "THROTTLING"
         * gives THROTTLING, while "throttling" or an unlisted string gives UNKNOWN__ instead of
         * throwing.
         */
        fun safeValueOf(rawValue: String): Logger = values().find { it.rawValue ==
            rawValue } ?: UNKNOWN__
        }

}
