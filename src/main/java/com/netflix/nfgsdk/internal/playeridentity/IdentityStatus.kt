package com.netflix.nfgsdk.internal.playeridentity

/**
 * Outcome of a handle request: the availability check and setting the handle share it, and the
 * identity screen shows its message by it.
 */
enum class IdentityStatus {
    Ok,
    UnavailableError,
    Unknown,
    ServerInternalError,
    NetworkError,
    ServerUnavailableError,
    ModerationError,
    ValidationError
}
