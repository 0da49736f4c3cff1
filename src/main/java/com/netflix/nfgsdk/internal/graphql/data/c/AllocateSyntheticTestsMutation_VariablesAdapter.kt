package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.AllocateSyntheticTestsMutation
import com.netflix.nfgsdk.internal.graphql.data.e.a.ProfileSettingsAdapter

// Writes the mutation variables; they are never read back from a response
object AllocateSyntheticTestsMutation_VariablesAdapter : Adapter<AllocateSyntheticTestsMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AllocateSyntheticTestsMutation {
    throw IllegalStateException("Input type used in output position")
  }

  /**
   * appData is the SyntheticAllocationPayload input, written as a nested object.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AllocateSyntheticTestsMutation) {
    writer.name("appData")
    ProfileSettingsAdapter.obj().toJson(writer, customScalarAdapters, value.appData)
  }
}
