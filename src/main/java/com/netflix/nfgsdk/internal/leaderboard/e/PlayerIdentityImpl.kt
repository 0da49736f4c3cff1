/*
 * Plain holder of a player id and optional handle, returned for leaderboard entries.
 */
package com.netflix.nfgsdk.internal.leaderboard.e

import com.netflix.android.api.player.PlayerIdentity

class PlayerIdentityImpl(
    override val playerId: String,
    override val handle: String?
) : PlayerIdentity
