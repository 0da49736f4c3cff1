package com.netflix.mediaclient.ui.api

/**
 * Why the profile gate is shown; carried by name in the "reason" extra.
 */
enum class ProfileGateReason {
    ssoTokenSignIn,
    currentProfileIncomplete,
    currentProfileDeletedElsewhere,
    currentProfilePinLocked,
}
