/*
 * Writes the single handle variable of SetHandleMutation as a JSON string under the key "handle".
 * fromJson always throws, because variables are only ever sent and never read back.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.netflix.nfgsdk.internal.graphql.data.SetHandleMutation

// Writes the mutation variables; they are never read back from a response
object SetHandleMutation_VariablesAdapter : Adapter<SetHandleMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetHandleMutation {
    throw IllegalStateException("Input type used in output position")
  }

  /**
   * handle is a non-null String, so StringAdapter always writes it.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetHandleMutation) {
    writer.name("handle")
    StringAdapter.toJson(writer, customScalarAdapters, value.handle)
  }
}
