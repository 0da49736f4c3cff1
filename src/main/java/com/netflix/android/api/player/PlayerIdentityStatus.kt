/*
 * The outcome of looking up one player's identity, given for each player id.
 */
package com.netflix.android.api.player

enum class PlayerIdentityStatus {
    OK,
    UNAVAILABLE,
    NOT_FOUND
}
