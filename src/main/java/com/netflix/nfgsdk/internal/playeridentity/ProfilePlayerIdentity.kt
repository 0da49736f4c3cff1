/*
 * Player id and optional handle of the current profile, built by
 * NetflixPlayerIdentityImpl.getCurrentPlayer.
 */
package com.netflix.nfgsdk.internal.playeridentity

import com.netflix.android.api.player.PlayerIdentity

class ProfilePlayerIdentity(
    override val playerId: String,
    override val handle: String?
) : PlayerIdentity
