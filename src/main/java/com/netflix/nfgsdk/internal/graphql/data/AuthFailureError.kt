package com.netflix.nfgsdk.internal.graphql.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.c.NoConnectionError
import com.netflix.nfgsdk.internal.graphql.data.c.Request
import com.netflix.nfgsdk.internal.graphql.data.e.Tracked
import com.netflix.nfgsdk.internal.graphql.data.fragment.ServerError

/**
 * Reads the page of up to last entries of leaderboardName that comes before the cursor before,
 * the backward twin of LeaderboardMoreEntriesForward. Members carry the names the variables
 * writer, the response adapters and the page fetcher call them by.
 */
class AuthFailureError(
    private val leaderboardName: String,
    private val last: Int?,
    private val before: String?,
) : Query<AuthFailureError.NetworkError> {

    fun valueOf(): String = leaderboardName

    fun AuthFailureError(): Int? = last

    fun JSONException(): String? = before

    /**
     * ngpLeaderboard is null when the server returns no value for the field.
     */
    data class NetworkError(private val ngpLeaderboard: valueOf?) : Query.Data {
        fun valueOf(): valueOf? = ngpLeaderboard
    }

    /**
     * onNGPLeaderboard is filled only when __typename is NGPLeaderboard.
     */
    data class valueOf(private val __typename: String, private val onNGPLeaderboard: values?) {
        fun values(): String = __typename

        fun JSONException(): values? = onNGPLeaderboard
    }

    data class values(private val name: String, private val moreEntries: AuthFailureError_2?) {
        fun AuthFailureError(): String = name

        fun JSONException(): AuthFailureError_2? = moreEntries
    }

    /**
     * leaderboardEntries holds the fields selected by the leaderboardEntries fragment in document().
     */
    data class AuthFailureError_2(private val __typename: String, private val leaderboardEntries: ServerError) {
        fun valueOf(): String = __typename

        fun AuthFailureError(): ServerError = leaderboardEntries
    }

    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        Request.VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<NetworkError> = NoConnectionError.NgpLeaderboardAdapter.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = Tracked.type
    )
        .selections(com.netflix.nfgsdk.internal.graphql.data.d.NetworkError.JSONException())
        .build()

    companion object {
        // SHA-256 of OPERATION_DOCUMENT, the id Apollo sends for persisted queries.
        const val OPERATION_ID = "81aa98fbcea810b200f7b4ef5be8550b2a16eece1f1f0cdec510c11b4f674dfb"
        const val OPERATION_DOCUMENT =
            "query LeaderboardMoreEntriesBackward(${'$'}leaderboardName: ID!, ${'$'}last: Int, ${'$'}before: String) { ngpLeaderboard(leaderboardName: ${'$'}leaderboardName) { __typename ... on NGPLeaderboard { name moreEntries(last: ${'$'}last, before: ${'$'}before) { __typename ...leaderboardEntries } } } }  fragment pageInfo on PageInfo { hasNextPage hasPreviousPage startCursor endCursor }  fragment publicUser on NGPPlayer { id publicIdentity { __typename handle { fullHandle } } }  fragment leaderboardEntry on NGPLeaderboard_Entry { position rank statValue player { __typename ...publicUser } }  fragment leaderboardEntries on NGPLeaderboard_EntriesConnection { pageInfo { __typename ...pageInfo } edges { node { __typename ...leaderboardEntry } } }"
        const val OPERATION_NAME = "LeaderboardMoreEntriesBackward"
    }
}
