/*
 * Writes the variables of an NgpSSOLoginMutation as three JSON fields in a fixed order, and throws
 * if asked to read them back.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.netflix.nfgsdk.internal.graphql.data.e.a.ProfileAvatarDimensionAdapter
import com.netflix.nfgsdk.internal.graphql.data.NgpSSOLoginMutation

object dumpEvent : Adapter<Any> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any {
      throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: Any
    ) {
      // The cast throws ClassCastException for anything other than an NgpSSOLoginMutation.
      writeTo(writer, customScalarAdapters, value as NgpSSOLoginMutation)
    }

    fun writeTo(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: NgpSSOLoginMutation
    ) {
      writer.name("ssoToken")
      // ssoToken goes through the non-null StringAdapter, while locale, written last, becomes a
      // JSON null when it is absent.
      StringAdapter.toJson(writer, customScalarAdapters, value.ssoToken)
      writer.name("avatarDimension")
      // avatarDimension uses the same ProfileAvatarDimensionAdapter as the other input adapters
      // here, so its encoding matches theirs.
      ProfileAvatarDimensionAdapter.toJson(writer, customScalarAdapters, value.avatarDimension)
      writer.name("locale")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.locale)
    }
}
