/*
 * Maps the integer codes 0 and 1 to fetch directions, and fromValue treats any other code as
 * AFTER.
 */
package com.netflix.android.api.common

enum class FetchDirection(val value: Int) {
    BEFORE(0),
    AFTER(1);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): FetchDirection = when (value) {
            0 -> BEFORE
            1 -> AFTER
            else -> AFTER
        }
    }
}
