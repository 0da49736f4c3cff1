/*
 * Pairs a CloudSaveStatus with a list of slot ids; Java callers read them through the getters
 * values() and AuthFailureError().
 */
package com.netflix.nfgsdk.internal.cloudsave.d

import com.netflix.android.api.cloudsave.CloudSaveStatus

data class SlotIdsResponse(
    @get:JvmName("values")
    val responseStatus: CloudSaveStatus,
    @get:JvmName("AuthFailureError")
    val slotIds: List<String>,
) {
    override fun toString(): String = "SlotIdsResponse(responseStatus=$responseStatus, slotIds=$slotIds)"
}
