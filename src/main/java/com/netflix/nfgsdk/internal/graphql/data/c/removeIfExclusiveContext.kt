/*
 * Writes a VolleyError input as four named fields of a JSON object, always in the order slotName,
 * snapShotId, base64Data, crc.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.netflix.nfgsdk.internal.graphql.data.VolleyError

// Input-only adapter: serializes the save-slot input, never parses it
object removeIfExclusiveContext : Adapter<VolleyError> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      VolleyError {
    // Parsing is refused on every call, so this adapter is only usable on the writing side.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: VolleyError,
  ) {
    // slotName and base64Data go through StringAdapter and so need non-null values, while
    // snapShotId and crc use NullableStringAdapter, so a null still writes its key with a JSON
    // null.
    writer.name("slotName")
    StringAdapter.toJson(writer, customScalarAdapters, value.slotName)
    writer.name("snapShotId")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.snapShotId)
    writer.name("base64Data")
    StringAdapter.toJson(writer, customScalarAdapters, value.base64Data)
    writer.name("crc")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.crc)
  }
}
