/*
 * The outcome of a leaderboard call, each with a fixed integer value: OK is 0 and the errors run
 * from 1 to 8.
 */
package com.netflix.android.api.leaderboard

enum class LeaderboardStatus(val value: Int) {
    OK(0),
    ERROR_VALIDATION(1),
    ERROR_PLATFORM_NOT_INITIALIZED(2),
    ERROR_USER_PROFILE_NOT_SELECTED(3),
    ERROR_UNKNOWN(4),
    ERROR_UNKNOWN_LEADERBOARD(5),
    ERROR_ENTRY_NOT_FOUND(6),
    ERROR_INTERNAL(7),
    ERROR_NETWORK(8)
}
