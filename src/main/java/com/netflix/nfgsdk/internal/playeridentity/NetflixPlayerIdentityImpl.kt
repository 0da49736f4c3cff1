/*
 * Supplies the current player and looks up other players' identities, using a UserAgent that the
 * platform provides asynchronously. Construction registers a listener, and only its success
 * callback stores the UserAgent. Until that callback runs, getCurrentPlayer returns null and
 * getPlayerIdentities reports ERROR_PLATFORM_NOT_INITIALIZED. Lookups run in a coroutine on the IO
 * dispatcher, and the result is handed to the callback on the main dispatcher.
 */
package com.netflix.nfgsdk.internal.playeridentity

import com.netflix.android.api.player.NetflixPlayerIdentity
import com.netflix.android.api.player.PlayerIdentity
import com.netflix.android.api.player.RequestStatus
import com.netflix.mediaclient.NetworkError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.NoConnectionError
import com.netflix.nfgsdk.internal.playeridentity.network.GetPlayerIdentitiesRequest as GetPlayerIdentityClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class NetflixPlayerIdentityImpl(
    sdk: NoConnectionError
) : NetflixPlayerIdentity {
    /**
     * Stays null until the platform reports a UserAgent, and this class never clears it
     * afterwards.
     */
    private var userAgent: UserAgent? = null

    init {
        sdk.platform().AuthFailureError(object : com.netflix.mediaclient.service.NoConnectionError {
            override fun NetworkError(userAgent: UserAgent) {
                this@NetflixPlayerIdentityImpl.userAgent = userAgent
            }

            // A failure is only logged, so userAgent stays null and later calls take the
            // not-initialized paths.
            override fun NetworkError(status: Status) {
                NetworkError.error(
                    TAG,
                    "onInitializationFailed $status"
                )
            }
        })
    }

    override fun getCurrentPlayer(): PlayerIdentity? {
        if (userAgent == null) {
            return null
        }

        val profile = userAgent?.currentProfile ?: return null
        // A missing ucid becomes the literal text "null" instead of a null id.
        val playerId : String = profile.ucid?:"null"
        return ProfilePlayerIdentity(
            playerId = playerId,
            handle = profile.fullHandle
        )
    }

    override fun getPlayerIdentities(
        playerIds: MutableList<String>,
        callback: NetflixPlayerIdentity.GetPlayerIdentitiesCallback
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val result = try {
                // Reads the field once into a local, so the null check and the fetch use the same
                // value.
                val userAgent = userAgent
                if (userAgent == null) {
                    NetworkError.debug(
                        TAG,
                        "getPlayerIdentities() returned null. User agent is not initialized".trimIndent()
                    )
                    newResult(
                        RequestStatus.ERROR_PLATFORM_NOT_INITIALIZED,
                        null
                    )
                } else {
                    GetPlayerIdentityClient(userAgent, playerIds).fetch()
                }
            } catch (e: Exception) {
                NetworkError.error(TAG, "Failed ${e.localizedMessage}")
                newResult(
                    RequestStatus.ERROR_UNKNOWN,
                    e.localizedMessage
                )
            }

            // Switches to the main dispatcher, so the callback runs there and not on the IO
            // thread.
            withContext(Dispatchers.Main) {
                callback.onGetPlayerIdentities(result)
            }
        }
    }

    private fun newResult(status: RequestStatus, message: String?) =
        NetflixPlayerIdentity.GetPlayerIdentitiesResult().apply {
            this.status = status
            this.description = message
        }

    companion object {
        private const val TAG = "nf_NetflixPlayerIdentityImpl"
    }
}
