/*
 * Turns synthetic test allocations into a map from test id text to cell and attaches it to the
 * logging context as TestAllocations.
 */
package com.netflix.nfgsdk.internal.h

import com.netflix.cl.Logger
import com.netflix.cl.model.context.TestAllocations
import com.netflix.nfgsdk.internal.graphql.data.AllocateSyntheticTestsMutation
import org.json.JSONObject

/**
 * Formats and context-tags synthetic allocation results.
 */
internal object SyntheticAllocationLogger {
    fun logAllocations(allocations: List<AllocateSyntheticTestsMutation.AllocateSyntheticTest>) {
        // Duplicate test ids keep the last cell.
        val allocationMap = allocations.associate { it.testId.toString() to it.cell }
        Logger.addContext(TestAllocations(JSONObject(allocationMap)))
    }
}
