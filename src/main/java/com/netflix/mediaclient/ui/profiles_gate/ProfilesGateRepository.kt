package com.netflix.mediaclient.ui.profiles_gate

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

/**
 * The profile gate's access to the account's profiles. Results arrive through the lambdas.
 */
interface ProfilesGateRepository {
    fun getProfilesList(onResponse: (Status, List<UserProfile>) -> Unit)

    /** The lambda gets the status, the selected profile and the server's message. */
    fun selectProfile(profileGuid: String?, pin: String, onResponse: (Status, UserProfile?, String?) -> Unit)

    fun refreshProfiles(onResponse: (Status) -> Unit)
}
