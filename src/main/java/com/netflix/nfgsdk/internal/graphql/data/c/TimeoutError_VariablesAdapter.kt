/*
 * Writes the one slotName variable of the TimeoutError query. The query document passes it to
 * ngpProgress_slot as the slotClientId argument. fromJson always throws, since variables are only
 * sent.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.netflix.nfgsdk.internal.graphql.data.TimeoutError

// Writes the query variables; they are never read back from a response
object TimeoutError_VariablesAdapter : Adapter<TimeoutError> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TimeoutError {
    throw IllegalStateException("Input type used in output position")
  }

  /**
   * The key must match $slotName in OPERATION_DOCUMENT, or the server sees the variable as
   * missing.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TimeoutError) {
    writer.name("slotName")
    StringAdapter.toJson(writer, customScalarAdapters, value.slotName)
  }
}
