/*
 * Writes the slot input object's slotName and snapShotId to JSON for a request, and refuses to
 * read one back.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.netflix.nfgsdk.internal.graphql.data.ServerError as Ext_slotInput

object ExtLogger : Adapter<Ext_slotInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Ext_slotInput {
        // Reading always fails, because this type only appears as input and is never parsed from a
        // response.
        throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Ext_slotInput
  ) {
    // Only the two fields are written, with no beginObject or endObject, so the caller has to
    // frame the object; snapShotId may be null and is then written as a JSON null.
    writer.name("slotName")
    StringAdapter.toJson(writer, customScalarAdapters, value.slotName)

    writer.name("snapShotId")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.snapShotId)
  }
}
