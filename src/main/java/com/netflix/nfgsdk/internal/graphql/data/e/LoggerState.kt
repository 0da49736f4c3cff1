package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.UnionType

object LoggerState {
    /**
     * Union of four member types, each obtained from a call rather than a Holder getter.
     */
    val deleteSlotOutcomeType: UnionType = UnionType(
        "NGPProgress_DeleteSlotOutcome",
        snapshot.values.values(),
        getLoggingSource.values.values(),
        getPlatform.JSONException.valueOf(),
        getLocalLogger.JSONException.valueOf()
    )

    object Holder {
        val type: UnionType get() = deleteSlotOutcomeType
    }
}
