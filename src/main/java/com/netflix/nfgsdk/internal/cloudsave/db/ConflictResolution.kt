/*
 * Three resolution values; fromOrdinal maps 0, 1 and 2 back to REMOTE, LOCAL and CONFLICT, and any
 * other number such as 3 or -1 to null.
 */
package com.netflix.nfgsdk.internal.cloudsave.db

enum class ConflictResolution {
    REMOTE,
    LOCAL,
    CONFLICT;

    companion object {
        fun fromOrdinal(ordinal: Int): ConflictResolution? =
            entries.firstOrNull { resolution -> resolution.ordinal == ordinal }
    }
}
