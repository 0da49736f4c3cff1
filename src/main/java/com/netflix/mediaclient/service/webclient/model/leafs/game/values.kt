/*
 * Holds a NetflixStatus that StatusMapper.ngpAccessStatus builds once, in the constructor, from
 * the server action string and the optional localized strings. NetworkError() returns it
 * unchanged, and toString shows it under an NGPAccessDeniedError label.
 */
package com.netflix.mediaclient.service.webclient.model.leafs.game

import com.netflix.mediaclient.android.app.NetflixStatus
import com.netflix.mediaclient.service.user.a.StatusMapper
import com.netflix.nfgsdk.internal.PlatformClientContext

class values(
    gameAppContext: PlatformClientContext,
    serverAction: String, localizedStrings: LocalizedStrings?
) {
    private val errorStatus: NetflixStatus = StatusMapper.ngpAccessStatus(
        gameAppContext.context, serverAction, localizedStrings
    )

    fun NetworkError(): NetflixStatus {
        return errorStatus
    }

    override fun toString(): String {
        return "NGPAccessDeniedError{" +
                "errorStatus=" + errorStatus +
                '}'
    }

    companion object valueOf
}
