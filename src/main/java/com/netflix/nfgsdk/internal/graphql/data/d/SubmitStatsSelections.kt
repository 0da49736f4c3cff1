/*
 * Builds the compiled selection tree for submitting stat values, exposed through selections(). It
 * has one non-null list field whose outcomes are resolved by __typename and then read through
 * StatOutcome.selections.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.e.Data
import com.netflix.nfgsdk.internal.graphql.data.e.StringType
import com.netflix.nfgsdk.internal.graphql.data.fragment.b.eventAdded as StatOutcome

/** Compiled selections for the ngpStat_submitStatValues mutation. */
object SubmitStatsSelections {
    /**
     * One fragment on NGPStat_SubmitStatValueOutcome covers its three possible types, so the
     * success and both error types all read the same StatOutcome.selections; any other __typename
     * keeps only __typename.
     */
    private val statOutcomeSelections: List<CompiledSelection> = listOf(
            CompiledField.Builder(
                name = "__typename",
                type = StringType.type.notNull()
            ).build(),
            CompiledFragment.Builder(
                typeCondition = "NGPStat_SubmitStatValueOutcome",
                possibleTypes = listOf("NGPStat_SubmitStatValueSuccess", "NGPStat_UnknownStatDefinitionError", "NGPStat_ArchivedStatDefinitionError")
            ).selections(
                    selections = StatOutcome.selections
            ).build()
    )

    /**
     * The list and each of its outcomes are non-null; the data argument takes the statsArray
     * variable.
     */
    private val submitStatValuesSelections: List<CompiledSelection> = listOf(
            CompiledField.Builder(
                name = "ngpStat_submitStatValues",
                type = Data.Holder.type.notNull().list().notNull()
            ).arguments(listOf(
                    CompiledArgument(
                        name = "data",
                        value = CompiledVariable("statsArray")
                    ))
            ).selections(
                selections = statOutcomeSelections
            ).build()
    )

    @JvmStatic
    fun selections(): List<CompiledSelection> = submitStatValuesSelections
}
