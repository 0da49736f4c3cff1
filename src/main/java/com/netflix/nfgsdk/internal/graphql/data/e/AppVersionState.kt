/*
 * Models the AppVersionState GraphQL enum: each constant keeps its wire string in rawValue, and
 * the companion maps strings back to constants.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.EnumType

enum class AppVersionState(val rawValue: String) {
    APP_UPDATED("APP_UPDATED"),
    NEW_INSTALL("NEW_INSTALL"),
    NORMAL("NORMAL"),
    UNKNOWN__("UNKNOWN__");

    companion object {
        val type: EnumType = EnumType(
            name = "AppVersionState",
        )

        /**
         * A string that matches no rawValue maps to UNKNOWN__ instead of throwing, so "BETA"
         * yields UNKNOWN__.
         */
        fun fromRawValue(rawValue: String): AppVersionState =
            values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
