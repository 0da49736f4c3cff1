/*
 * Builds the UnionType NGPStat_SubmitStatValueOutcome from three members; the third is the
 * NGPStat_ArchivedStatDefinitionError type held by AppView, read through AppView.Holder.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.UnionType

object Data {
    val submitStatValueOutcomeType: UnionType = UnionType(
        "NGPStat_SubmitStatValueOutcome",
        NGPStat_SubmitStatValueSuccess.objectType(),
        NGPStat_UnknownStatDefinitionError.type,
        AppView.Holder.type
    )

    object Holder {
        val type: UnionType get() = submitStatValueOutcomeType
    }
}
