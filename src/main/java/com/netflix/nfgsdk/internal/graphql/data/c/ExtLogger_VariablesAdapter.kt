/*
 * Writes the two variables of the ExtLogger operation as JSON strings, profileGuid first and then
 * profileAccessPin. fromJson always throws, because these variables are only ever sent.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.netflix.nfgsdk.internal.graphql.data.ExtLogger

// Writes the mutation variables; they are never read back from a response
object ExtLogger_VariablesAdapter : Adapter<ExtLogger> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ExtLogger {
    throw IllegalStateException("Input type used in output position")
  }

  /**
   * StringAdapter takes a non-null String, so both keys are always present in the written
   * variables.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ExtLogger) {
    writer.name("profileGuid")
    StringAdapter.toJson(writer, customScalarAdapters, value.profileGuid)
    writer.name("profileAccessPin")
    StringAdapter.toJson(writer, customScalarAdapters, value.profileAccessPin)
  }
}
