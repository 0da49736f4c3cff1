package com.netflix.mediaclient.servicemgr.interface_.user

/**
 * The signed-in account, named after its primary profile.
 */
interface User {
    val userGuid: String?
    val profileName: String?
}
