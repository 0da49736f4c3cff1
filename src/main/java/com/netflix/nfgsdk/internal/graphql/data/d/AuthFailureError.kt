/*
 * Describes, as Apollo compiled selections, the response shape for reading one aggregated stat
 * value. The root field ngpStat_aggregatedStatValue takes its statDefinitionName argument from the
 * operation variable aggregatedStatName. Its result is read through a __typename check plus a
 * fragment on NGPStat_StatValueOutcome. The inner list is declared first because object properties
 * initialize top to bottom, and the outer list captures it.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.e.StringType
import com.netflix.nfgsdk.internal.graphql.data.e.NGPStat_StatValueOutcome as StatValue
import com.netflix.nfgsdk.internal.graphql.data.fragment.b.StatValueFragment as StatValueOutcome

object AuthFailureError {
    /**
     * __typename is requested non-null so the three listed outcome types can be told apart. The
     * fragment's fields come from StatValueOutcome.selections and apply to whichever of those
     * types comes back.
     */
    private val statValueOutcomeSelections: List<CompiledSelection> = listOf(
            CompiledField.Builder(
                name = "__typename",
                type = StringType.type.notNull()
            ).build(),
            CompiledFragment.Builder(
                typeCondition = "NGPStat_StatValueOutcome",
                possibleTypes = listOf("NGPStat_StatValueSuccess", "NGPStat_UnknownStatDefinitionError", "NGPStat_StatValueNotFoundError")
            ).selections(
                    selections = StatValueOutcome.selections
            ).build()
    )

    private val aggregatedStatSelections: List<CompiledSelection> = listOf(
            CompiledField.Builder(
                name = "ngpStat_aggregatedStatValue",
                type = StatValue.type
            ).arguments(listOf(
                    CompiledArgument(
                        name = "statDefinitionName",
                        value = CompiledVariable("aggregatedStatName")
                    ))
            ).selections(
                selections = statValueOutcomeSelections
            ).build()
    )

    @JvmStatic
    fun valueOf(): List<CompiledSelection> = aggregatedStatSelections
}
