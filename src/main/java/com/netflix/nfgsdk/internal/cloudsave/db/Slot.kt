/*
 * Slot record for a profile; SlotDao queries filter on profileGuid, slotId and the mutable Int
 * state.
 */
package com.netflix.nfgsdk.internal.cloudsave.db

data class Slot(
        val profileGuid: String,
        val slotId: String,
        val content: String?,
        var state: Int,
        val lastSnapshotId: String?,
        val requestUuid: String?,
        val remoteTimestamp: String?
)
