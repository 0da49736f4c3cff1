package com.netflix.mediaclient.servicemgr.interface_.user

/**
 * A profile of the signed-in account (GamerProfile). The gaming fields and the handle are filled
 * in after the profile is read, so they can be set.
 */
interface UserProfile {
    val profileGuid: String
    val profileName: String
    val avatarUrl: String?
    val isPrimaryProfile: Boolean
    val isProfilePinLocked: Boolean
    val isKidsProfile: Boolean
    val primaryLanguage: String?
    var fullHandle: String?
    var handleConfiguration: HandleConfiguration?
    var ucid: String?
    var gamerProfileId: String?
    var gamerAccessToken: String?
    var loggingId: String?
}
