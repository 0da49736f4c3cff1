package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.netflix.nfgsdk.internal.graphql.data.reinitForVppa

// Writes the upiHandleAvailability variables; they are never read back from a response
object endSession {
  /**
   * handle is declared String!, so it is always written as a string.
   */
  fun JSONException(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: reinitForVppa) {
    writer.name("handle")
    StringAdapter.toJson(writer, customScalarAdapters, value.handle)
  }
}
