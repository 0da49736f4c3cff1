/*
 * Holds a fixed Apollo compiled-selection tree for an ngpLeaderboard query that reads a
 * leaderboard's name and topEntries, and values returns that same list on every call. Selections
 * nest from the root field through an NGPLeaderboard fragment down to the entries connection,
 * whose fields come from the shared connection fragment. Inner lists are declared first because
 * object properties initialize top to bottom and each list embeds an earlier one.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.netflix.nfgsdk.internal.graphql.data.e.StringType
import com.netflix.nfgsdk.internal.graphql.data.e.EntriesConnectionType
import com.netflix.nfgsdk.internal.graphql.data.e.IdScalarType
import com.netflix.nfgsdk.internal.graphql.data.e.LeaderboardOutcomeType

object ParseError {
    private val entriesConnectionSelections = listOf(
            CompiledField.Builder(name = "__typename", type = CompiledNotNullType(ofType = StringType.type)).build(),
            CompiledFragment.Builder(
                    typeCondition = "NGPLeaderboard_EntriesConnection",
                    possibleTypes = listOf("NGPLeaderboard_EntriesConnection")
                    ).selections(com.netflix.nfgsdk.internal.graphql.data.fragment.b.NetworkError.selections).build()
            )

    private val topEntriesFields = listOf(
            CompiledField.Builder(name = "name", type = CompiledNotNullType(ofType = IdScalarType.type())).build(),
            CompiledField.Builder(name = "topEntries", type = EntriesConnectionType.type())
                    .arguments(
                            listOf(
                                    CompiledArgument(name = "first", value = CompiledVariable("maxEntries"))
                                    )
                            ).selections(entriesConnectionSelections).build()
            )

    private val leaderboardSelections = listOf(
            CompiledField.Builder(name = "__typename", type = CompiledNotNullType(ofType = StringType.type)).build(),
            CompiledFragment.Builder(
                    typeCondition = "NGPLeaderboard",
                    possibleTypes = listOf("NGPLeaderboard")
                    ).selections(topEntriesFields).build()
            )

    /**
     * leaderboardName is the only variable at the root. A null ngpLeaderboard ends the tree, since
     * its type has no non-null wrapper.
     */
    private val ngpLeaderboardSelections = listOf(
            CompiledField.Builder(name = "ngpLeaderboard", type = LeaderboardOutcomeType.type()).arguments(listOf(
                    CompiledArgument(name = "leaderboardName", value = CompiledVariable("leaderboardName"))
                    )).selections(leaderboardSelections).build()
            )

    @JvmStatic
    fun values(): List<CompiledSelection> {
        return ngpLeaderboardSelections
    }
}
