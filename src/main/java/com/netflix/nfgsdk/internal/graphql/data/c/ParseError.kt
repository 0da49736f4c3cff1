package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.netflix.nfgsdk.internal.graphql.data.values

// Writes the LeaderboardInfo variables; they are never read back from a response
object ParseError {
  /**
   * Only the name and value are written. The caller opens and closes the surrounding object.
   */
  fun JSONException(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: values) {
    writer.name("leaderboardName")
    StringAdapter.toJson(writer, customScalarAdapters, value.NetworkError())
  }
}
