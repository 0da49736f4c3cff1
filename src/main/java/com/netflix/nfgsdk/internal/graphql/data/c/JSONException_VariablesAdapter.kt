/*
 * Writes the single leaderboardName variable of the JSONException query as a JSON string under
 * that key. fromJson always throws, since the variables are only sent and never parsed.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.netflix.nfgsdk.internal.graphql.data.JSONException

// Writes the query variables; they are never read back from a response
object JSONException_VariablesAdapter : Adapter<JSONException> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): JSONException {
    throw IllegalStateException("Input type used in output position")
  }

  /**
   * StringAdapter needs a non-null value, so leaderboardName is always written.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: JSONException) {
    writer.name("leaderboardName")
    StringAdapter.toJson(writer, customScalarAdapters, value.leaderboardName)
  }
}
