/*
 * Carries the three fields of the AcquisitionRecaptchaResult input as Optional values and gives
 * them value-based equality, hashing and text.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.Optional

/** Input value of the GraphQL type AcquisitionRecaptchaResult. */
class JSONException(
    val token: Optional<String?>,
    val error: Optional<String?>,
    val durationMs: Optional<Int?>
) {
    /**
     * Sets every field to Absent, which is distinct from Present(null), so the omitted and
     * explicit-null cases stay apart.
     */
    constructor() : this(
        token = Optional.Absent,
        error = Optional.Absent,
        durationMs = Optional.Absent
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JSONException) return false
        return token == other.token &&
            error == other.error &&
            durationMs == other.durationMs
    }

    /**
     * Combines the same three fields that equals compares with a multiplier of 31, so equal
     * instances get equal hashes.
     */
    override fun hashCode(): Int = run {
        var result = token.hashCode()
        result = result * 31 + error.hashCode()
        result = result * 31 + durationMs.hashCode()
        result
    }

    override fun toString(): String = "AcquisitionRecaptchaResult(" +
        "token=$token, " +
        "error=$error, " +
        "durationMs=$durationMs" +
        ")"
}
