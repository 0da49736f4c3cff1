/*
 * The outcome of a player identity request as a whole, not for each player.
 */
package com.netflix.android.api.player

enum class RequestStatus {
    OK,
    ERROR_PLATFORM_NOT_INITIALIZED,
    ERROR_UNKNOWN,
    ERROR_NETWORK,
    ERROR_LIMIT_EXCEEDED
}
