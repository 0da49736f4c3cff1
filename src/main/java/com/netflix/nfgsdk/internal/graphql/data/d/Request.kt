/*
 * Defines two fixed Apollo compiled-selection trees over ngpLeaderboard that differ only in how
 * entries are fetched. The nested ResourceLocationType object pages with moreEntries(after,
 * first), while the outer Request object asks for playerCentricEntries(maxEntries). Both trees end
 * in the same shared entries-connection fragment. Each object has its own private lists, declared
 * innermost first because properties initialize in order, and the nested object's lists are built
 * only when that object is first used. Each NetworkError method returns its object's root list,
 * the same instance on every call.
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
import com.netflix.nfgsdk.internal.graphql.data.e.LeaderboardEntriesOutcomeType

object Request {
    /**
     * This object shares no state with the enclosing one. Its private lists have the same names
     * and equal contents as the outer lists, but they are separately built instances.
     */
    object ResourceLocationType {
        private val entriesConnectionSelections = listOf(
                CompiledField.Builder(name = "__typename", type = CompiledNotNullType(ofType = StringType.type)).build(),
                CompiledFragment.Builder(
                        typeCondition = "NGPLeaderboard_EntriesConnection",
                        possibleTypes = listOf("NGPLeaderboard_EntriesConnection")
                        ).selections(com.netflix.nfgsdk.internal.graphql.data.fragment.b.NetworkError.selections).build()
                )

        private val moreEntriesFields = listOf(
                CompiledField.Builder(name = "name", type = CompiledNotNullType(ofType = IdScalarType.type())).build(),
                CompiledField.Builder(name = "moreEntries", type = EntriesConnectionType.type())
                        .arguments(listOf(
                                CompiledArgument(name = "after", value = CompiledVariable("after")),
                                CompiledArgument(name = "first", value = CompiledVariable("first"))
                                ))
                        .selections(entriesConnectionSelections)
                        .build()
                )

        private val leaderboardSelections = listOf(
                CompiledField.Builder(name = "__typename", type = CompiledNotNullType(ofType = StringType.type)).build(),
                CompiledFragment.Builder(
                        typeCondition = "NGPLeaderboard",
                        possibleTypes = listOf("NGPLeaderboard")
                        ).selections(moreEntriesFields).build()
                )

        private val ngpLeaderboardSelections = listOf(
                CompiledField.Builder(name = "ngpLeaderboard", type = LeaderboardOutcomeType.type()).arguments(listOf(
                        CompiledArgument(name = "leaderboardName", value = CompiledVariable("leaderboardName"))
                        )).selections(leaderboardSelections).build()
                )

        @JvmStatic
        fun NetworkError(): List<CompiledSelection> {
            return ngpLeaderboardSelections
        }
    }

    private val entriesConnectionSelections = listOf(
            CompiledField.Builder(name = "__typename", type = CompiledNotNullType(ofType = StringType.type)).build(),
            CompiledFragment.Builder(
                    typeCondition = "NGPLeaderboard_EntriesConnection",
                    possibleTypes = listOf("NGPLeaderboard_EntriesConnection")
                    ).selections(com.netflix.nfgsdk.internal.graphql.data.fragment.b.NetworkError.selections).build()
            )

    private val playerEntriesFields = listOf(
            CompiledField.Builder(name = "name", type = CompiledNotNullType(ofType = IdScalarType.type())).build(),
            CompiledField.Builder(name = "playerCentricEntries", type = LeaderboardEntriesOutcomeType.type())
                    .arguments(listOf(
                            CompiledArgument(name = "maxEntries", value = CompiledVariable("maxEntries"))
                            ))
                    .selections(entriesConnectionSelections)
                    .build()
            )

    private val leaderboardSelections = listOf(
            CompiledField.Builder(name = "__typename", type = CompiledNotNullType(ofType = StringType.type)).build(),
            CompiledFragment.Builder(
                    typeCondition = "NGPLeaderboard",
                    possibleTypes = listOf("NGPLeaderboard")
                    ).selections(playerEntriesFields).build()
            )

    /**
     * Root field of the outer tree. A null ngpLeaderboard ends the result here because its type
     * carries no non-null wrapper.
     */
    private val ngpLeaderboardSelections = listOf(
            CompiledField.Builder(name = "ngpLeaderboard", type = LeaderboardOutcomeType.type()).arguments(listOf(
                    CompiledArgument(name = "leaderboardName", value = CompiledVariable("leaderboardName"))
                    )).selections(leaderboardSelections).build()
            )

    @JvmStatic
    fun NetworkError(): List<CompiledSelection> {
        return ngpLeaderboardSelections
    }
}
