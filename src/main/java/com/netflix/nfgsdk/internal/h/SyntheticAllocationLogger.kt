package com.netflix.nfgsdk.internal.h

import com.netflix.cl.Logger
import com.netflix.cl.model.context.TestAllocations
import com.netflix.nfgsdk.internal.graphql.data.NetworkError
import org.json.JSONObject

/**
 * Formats and context-tags synthetic allocation results.
 */
internal object SyntheticAllocationLogger {
    fun logAllocations(allocations: List<NetworkError.JSONException>) {
        // With a repeated valueOf() key the later entry wins. An empty list adds an empty JSON
        // object as context.
        val allocationMap = allocations.associate { it.valueOf().toString() to it.values() }
        Logger.addContext(TestAllocations(JSONObject(allocationMap)))
    }
}
