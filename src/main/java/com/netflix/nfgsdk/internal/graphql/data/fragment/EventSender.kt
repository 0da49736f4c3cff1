/*
 * Reads and writes NoConnectionError as the body of a JSON object with a required __typename and a
 * nullable value string, which is the form AlertFields uses for its localizedStringFields.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

class EventSender {
  object NoConnectionErrorAdapter : Adapter<NoConnectionError> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename", "value")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NoConnectionError {
      var __typename: String? = null
      var value: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          // NullableStringAdapter lets value be JSON null, and it is kept as null.
          1 -> value = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing __typename throws NullPointerException through !!, while a missing value simply
      // stays null.
      return NoConnectionError(
          __typename!!,
          value
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: NoConnectionError) {
      writer.name("__typename")
      // values() supplies the __typename string and NetworkError() supplies the value, matching
      // the two names that fromJson reads.
      StringAdapter.toJson(writer, customScalarAdapters, value.values())
      writer.name("value")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.NetworkError())
    }
  }
}
