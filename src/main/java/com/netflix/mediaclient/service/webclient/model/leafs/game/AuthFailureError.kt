/*
 * Wraps a NetflixStatus that StatusMapper.ngpLimitStatus builds once, in the constructor, from the
 * platform context's Android context, the limit reason and the optional localized strings.
 * NetworkError() hands it back as a Status, and toString embeds it.
 */
package com.netflix.mediaclient.service.webclient.model.leafs.game

import com.netflix.mediaclient.android.app.NetflixStatus
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.a.StatusMapper
import com.netflix.nfgsdk.internal.PlatformClientContext

class AuthFailureError(
    gameAppContext: PlatformClientContext,
    ngpAccessLimitReason: String, localizedStrings: LocalizedStrings?
) {

    private val errorStatus: NetflixStatus = StatusMapper.ngpLimitStatus(
        gameAppContext.context, ngpAccessLimitReason, localizedStrings
    )

    fun NetworkError(): Status {
        return errorStatus
    }

    override fun toString(): String {
        return "NGPAccessDeniedError{" +
                "errorStatus=" + errorStatus +
                '}'
    }

    companion object NetworkError
}
