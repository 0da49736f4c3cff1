/*
 * Builds a fixed Apollo compiled-selection tree, once, for an ngpLeaderboard query that reads a
 * leaderboard's name and its moreEntries connection using the before/last arguments. Each private
 * list is embedded by the list declared after it, so the tree nests from the root field through an
 * NGPLeaderboard fragment down to the entries connection. Object properties initialize top to
 * bottom, so the lists must keep this order. JSONException hands back the root list, the same
 * instance on every call.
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

object NetworkError {
    /**
     * The non-null __typename is selected next to the fragment so the returned type can be matched
     * against possibleTypes. The connection's own fields come only from the shared fragment
     * selections, so editing that fragment changes this tree too.
     */
    private val entriesConnectionSelections = listOf(
            CompiledField.Builder(name = "__typename", type = CompiledNotNullType(ofType = StringType.type)).build(),
            CompiledFragment.Builder(
                    typeCondition = "NGPLeaderboard_EntriesConnection",
                    possibleTypes = listOf("NGPLeaderboard_EntriesConnection")
                    ).selections(com.netflix.nfgsdk.internal.graphql.data.fragment.b.NetworkError.selections).build()
            )

    private val leaderboardFieldSelections = listOf(
            CompiledField.Builder(name = "name", type = CompiledNotNullType(ofType = IdScalarType.type())).build(),
            CompiledField.Builder(name = "moreEntries", type = EntriesConnectionType.type())
                    .arguments(listOf(
                            CompiledArgument(name = "before", value = CompiledVariable("before")),
                            CompiledArgument(name = "last", value = CompiledVariable("last"))
                            ))
                    .selections(entriesConnectionSelections)
                    .build()
            )

    private val leaderboardSelections = listOf(
            CompiledField.Builder(name = "__typename", type = CompiledNotNullType(ofType = StringType.type)).build(),
            CompiledFragment.Builder(
                    typeCondition = "NGPLeaderboard",
                    possibleTypes = listOf("NGPLeaderboard")
                    ).selections(leaderboardFieldSelections).build()
            )

    private val ngpLeaderboardSelections = listOf(
            CompiledField.Builder(name = "ngpLeaderboard", type = LeaderboardOutcomeType.type()).arguments(listOf(
                    CompiledArgument(name = "leaderboardName", value = CompiledVariable("leaderboardName"))
                    )).selections(leaderboardSelections).build()
            )

    @JvmStatic
    fun JSONException(): List<CompiledSelection> {
        return ngpLeaderboardSelections
    }
}
