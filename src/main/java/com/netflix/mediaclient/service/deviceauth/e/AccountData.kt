/*
 * Holds an account's owner guid and raw profile list, and builds from them the UserProfile list
 * and a guid/name summary of the primary profile. The companion object holds a factory that picks
 * a provisioning task by type, plus status-code helpers that group network failures.
 */
package com.netflix.mediaclient.service.deviceauth.e

import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.service.webclient.model.leafs.JSONException
import com.netflix.mediaclient.service.webclient.model.leafs.game.NetworkError
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.nfgsdk.internal.graphql.data.fragment.AccountFields.Profile as AuthFailureError

class AccountData {
    var ownerGuid: String? = null
        private set
    var user: JSONException? = null
        private set
    var userProfiles: List<UserProfile>? = null
        private set
    private var profiles: MutableList<AuthFailureError>? = null

    /**
     * Leaves every property null, so primaryProfile() returns null and toString prints an empty
     * profile list.
     */
    constructor()

    /**
     * Order matters here: userProfiles must be assigned before primaryProfile() runs, because that
     * method reads the field. If no profile is primary, user stays null.
     */
    constructor(ownerGuid: String, profiles: MutableList<AuthFailureError>) {
        this.ownerGuid = ownerGuid
        this.profiles = profiles
        this.userProfiles = NetworkError.valueOf(profiles)
        val primaryUserProfile: UserProfile? = primaryProfile()
        this.user = if (primaryUserProfile != null) {
            JSONException(primaryUserProfile.profileGuid, primaryUserProfile.profileName)
        } else null
    }

    /**
     * Returns PrimaryProfile from user profile list.
     * Returns null if [.userProfiles] is empty or there is no entry with isPrimaryProfile = true
     *
     * @return PrimaryProfile from user profile.
     */
    fun primaryProfile(): UserProfile? {
        // Returns the first profile flagged primary, so when several are flagged, list order
        // decides which one is returned.
        if (userProfiles != null && !userProfiles!!.isEmpty()) {
            for (userProfile: UserProfile in userProfiles!!) {
                if (userProfile.isPrimaryProfile) {
                    return userProfile
                }
            }
        }

        return null
    }

    /**
     * Each profile is printed on its own line, and a null userProfiles prints as empty brackets
     * rather than "null".
     */
    override fun toString(): String = StringBuilder().apply {
        append("AccountData{ownerGuid='$ownerGuid', user=$user, userProfiles=[\n")
        for (userProfile in userProfiles.orEmpty()) {
            append("$userProfile,\n")
        }
        append("]}")
    }.toString()

    companion object {
        @JvmStatic
        fun createTask(
            netflixProvisionProvider: start?,
            type: com.netflix.mediaclient.d.c.valueOf.values?,
            callback: eventAdded?
        ): TimeoutError {
            // Only AuthFailureError_2 types need the provider. Every other type, including a null
            // one, gets a NoConnectionError task.
            return if (type is com.netflix.mediaclient.d.c.AuthFailureError.AuthFailureError_2) {
                // Throws IllegalArgumentException with this message when the provider is missing
                // for that type.
                requireNotNull(netflixProvisionProvider) { "WidevineCDMProvisionRequestTaskFactory:: netflixProvisionProvider is null!" }
                EventSender(netflixProvisionProvider, type, callback)
            } else {
                NoConnectionError(type, callback)
            }
        }

        // Renders the numeric value of the code, not the enum name.
        @JvmStatic
        fun codeToString(code: StatusCode): String = code.valueOf().toString()

        // Compares numeric values, so any code sharing a value with one of these seven, for
        // example NO_CONNECTIVITY, counts as a network error.
        @JvmStatic
        fun isNetworkError(code: StatusCode): Boolean = code.valueOf() == StatusCode.NETWORK_ERROR.valueOf() ||
                code.valueOf() == StatusCode.NET_GENERAL_NETWORK_ERROR.valueOf() ||
                code.valueOf() == StatusCode.MSL_GENERIC_NETWORK_ERROR.valueOf() ||
                code.valueOf() == StatusCode.NET_UNKNOWN_HOST_EXCEPTION.valueOf() ||
                code.valueOf() == StatusCode.NET_CRONET_HOSTNAME_NOT_RESOLVED.valueOf() ||
                code.valueOf() == StatusCode.NET_CRONET_INTERNET_DISCONNECTED.valueOf() ||
                code.valueOf() == StatusCode.NO_CONNECTIVITY.valueOf()
    }
}
