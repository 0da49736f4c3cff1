/*
 * Writes the single avatarDimension field of a Logger value; parsing with this adapter throws.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.netflix.nfgsdk.internal.graphql.data.Logger
import com.netflix.nfgsdk.internal.graphql.data.e.a.ProfileAvatarDimensionAdapter

object dumpExlusiveSessions : Adapter<Any> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any {
      // Any attempt to read fails at once with IllegalStateException, so this adapter serves only
      // the write direction.
      throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: Any
    ) {
      writeTo(writer, customScalarAdapters, value as Logger)
    }

    fun writeTo(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: Logger
    ) {
      writer.name("avatarDimension")
      // Only a name and value are written here. The enclosing JSON object must already be open
      // when writeTo is called.
      ProfileAvatarDimensionAdapter.toJson(writer, customScalarAdapters, value.avatarDimension)
    }
}
