/*
 * Converts GraphQL AccountFields data into app models. valueOf maps each profile's profileFields
 * into a GamerProfile leaf and keeps list order, so empty input gives an empty list. values builds
 * AccountData from the owner GUID and a new mutable list of the profiles.
 */
package com.netflix.mediaclient.service.webclient.model.leafs.game

import com.netflix.mediaclient.service.deviceauth.e.AccountData
import com.netflix.mediaclient.service.webclient.model.leafs.GamerProfile as UserProfileLeaf
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.nfgsdk.internal.graphql.data.fragment.AccountFields
import kotlin.jvm.JvmStatic

object NetworkError {
    @JvmStatic
    fun valueOf(profiles: List<AccountFields.Profile>): List<UserProfile> {
        return profiles.map{ it.profileFields}.map{ UserProfileLeaf(it)}
    }

    @JvmStatic
    fun values(account: AccountFields): AccountData {
        return AccountData(
            account.ownerGuid,
            account.profiles.toMutableList()
        )
    }
}
