package com.netflix.nfgsdk.internal.graphql.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.c.JSONExceptionAdapters
import com.netflix.nfgsdk.internal.graphql.data.c.JSONException_VariablesAdapter
import com.netflix.nfgsdk.internal.graphql.data.e.Tracked
import com.netflix.nfgsdk.internal.graphql.data.fragment.ParseError

/**
 * Reads the signed-in player's own entry in leaderboardName. Members carry the names the entry
 * fetcher calls them by.
 */
class JSONException(val leaderboardName: String) : Query<JSONException.Data> {

    /**
     * ngpLeaderboard is null when the server returns no value for the field.
     */
    data class Data(private val ngpLeaderboard: valueOf?) : Query.Data {
        fun JSONException(): valueOf? = ngpLeaderboard
    }

    /**
     * onNGPLeaderboard is filled only when __typename is NGPLeaderboard.
     */
    data class valueOf(private val __typename: String, private val onNGPLeaderboard: OnNGPLeaderboard?) {
        fun AuthFailureError(): String = __typename

        fun NetworkError(): OnNGPLeaderboard? = onNGPLeaderboard
    }

    data class OnNGPLeaderboard(val name: String, private val currentPlayerEntry: CurrentPlayerEntry?) {
        fun values(): CurrentPlayerEntry? = currentPlayerEntry
    }

    /**
     * leaderboardEntry holds the fields of the leaderboardEntry fragment in document(); it is
     * filled only when __typename is NGPLeaderboard_Entry.
     */
    data class CurrentPlayerEntry(private val __typename: String, private val leaderboardEntry: ParseError?) {
        fun AuthFailureError(): String = __typename

        fun JSONException(): ParseError? = leaderboardEntry
    }

    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        JSONException_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = JSONExceptionAdapters.DataAdapter.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = Tracked.type
    )
        .selections(com.netflix.nfgsdk.internal.graphql.data.d.JSONException.NetworkError())
        .build()

    companion object {
        // SHA-256 of OPERATION_DOCUMENT, the id Apollo sends for persisted queries.
        const val OPERATION_ID = "492ded3b0a721d76dac886d48d6783959a68bb35d44fc26111f092d8cae65a4c"
        const val OPERATION_DOCUMENT =
            "query LeaderboardCurrentPlayerEntry(${'$'}leaderboardName: ID!) { ngpLeaderboard(leaderboardName: ${'$'}leaderboardName) { __typename ... on NGPLeaderboard { name currentPlayerEntry { __typename ...leaderboardEntry } } } }  fragment publicUser on NGPPlayer { id publicIdentity { __typename handle { fullHandle } } }  fragment leaderboardEntry on NGPLeaderboard_Entry { position rank statValue player { __typename ...publicUser } }"
        const val OPERATION_NAME = "LeaderboardCurrentPlayerEntry"
    }
}
