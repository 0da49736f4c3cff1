/*
 * Runs an EventSender query through userAgent.valueOf() and turns the returned ngpProgress_slots
 * into a SlotIdsResponse that lists each slot's client id.
 */
package com.netflix.nfgsdk.internal.cloudsave.d

import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.data.EventSender

/** Fetches the list of slot ids from the server. */
class SlotIdFetcher(private val userAgent: UserAgent) {

    suspend fun fetch(): SlotIdsResponse {
        val slotIdQuery = EventSender()
        val response = userAgent.valueOf().query(slotIdQuery)
        // Null data or a null slot list gives ERROR_NETWORK with an empty list, while an empty
        // server list still gives OK.
        val list = response.data?.ngpProgress_slots ?: return SlotIdsResponse(CloudSaveStatus.ERROR_NETWORK, listOf())

        val slots = list.map { it.slotClientId }
        return SlotIdsResponse(CloudSaveStatus.OK, slots)
    }
}
