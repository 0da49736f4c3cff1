/*
 * Serializes a NoConnectionError for Apollo as input only, writing its leaderboardName and
 * maxEntries fields, while reading one back is refused; toJson hands off to the static values
 * helper.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.netflix.nfgsdk.internal.graphql.data.NoConnectionError

object NoConnectionErrorAdapter: Adapter<NoConnectionError> {
   override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NoConnectionError {
      // Always throws, so this adapter can never build a NoConnectionError from a response.
      throw IllegalStateException("Input type used in output position")
   }

   override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: NoConnectionError
   ) {
      // No object is opened or closed here, so the writer must already be inside one.
      values(writer, customScalarAdapters, value)
   }

   @JvmStatic
   fun values(
      writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: NoConnectionError
   ) {
      writer.name("leaderboardName")
      // leaderboardName goes out as a string.
      StringAdapter.toJson(writer, customScalarAdapters, `value`.leaderboardName)
      // Each name call must be followed by exactly one value before the next name.
      writer.name("maxEntries")
      // maxEntries goes out as an Int.
      com.apollographql.apollo3.api.IntAdapter.toJson(writer, customScalarAdapters, `value`.maxEntries)
   }
}
