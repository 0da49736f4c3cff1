package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.SubmitStatsBatchMutation
import com.netflix.nfgsdk.internal.graphql.data.e.a.NGPStat_SubmitStatValueInputAdapter

// Writes the mutation variables; they are never read back from a response
object SubmitStatsBatchMutation_VariablesAdapter : Adapter<SubmitStatsBatchMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubmitStatsBatchMutation {
    throw IllegalStateException("Input type used in output position")
  }

  /**
   * statsArray is a non-null list of input objects, each written as its own JSON object.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SubmitStatsBatchMutation) {
    writer.name("statsArray")
    NGPStat_SubmitStatValueInputAdapter.obj().list().toJson(writer, customScalarAdapters, value.statsArray)
  }
}
