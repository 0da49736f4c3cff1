/*
 * Serializes another leaderboard query's variables: leaderboardName, then first and after, where
 * Request.VariablesAdapter writes last and before instead.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

// Writes the query variables; they are never read back from a response
object TimeoutError : Adapter<com.netflix.nfgsdk.internal.graphql.data.Request> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.Request {
    // Passing this adapter where response data is parsed fails at once.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.Request) {
    writer.name("leaderboardName")
    StringAdapter.toJson(writer, customScalarAdapters, value.leaderboardName)

    writer.name("first")
    // A null first or after is sent as an explicit JSON null, not omitted.
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.first)

    writer.name("after")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.after)

  }
}
