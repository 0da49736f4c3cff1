package com.netflix.mediaclient.service.webclient.model.leafs.game

import com.netflix.mediaclient.service.deviceauth.e.send
import com.netflix.mediaclient.service.webclient.model.leafs.valueOf as UserProfileLeaf
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.nfgsdk.internal.graphql.data.fragment.JSONException
import kotlin.jvm.JvmStatic

object NetworkError {
    @JvmStatic
    fun valueOf(profiles: List<JSONException.AuthFailureError>): List<UserProfile> {
        // Two passes: each item is converted, then wrapped as a profile leaf. Order and size are
        // kept, and empty input gives an empty list.
        return profiles.map{ it.valueOf()}.map{ UserProfileLeaf(it)}
    }

    @JvmStatic
    fun values(account: JSONException): send {
        return send(
            account.AuthFailureError(),
            account.values()
        )
    }
}
