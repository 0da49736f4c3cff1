/*
 * Serializes a ParseError value as three named fields of a GraphQL input object and supports the
 * write direction only.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.ParseError
import com.netflix.nfgsdk.internal.graphql.data.e.a.ReinitForVppaAdapter
import com.netflix.nfgsdk.internal.graphql.data.e.a.JSONExceptionAdapter
import com.netflix.nfgsdk.internal.graphql.data.e.a.ProfileAvatarDimensionAdapter

object canSendEvent : Adapter<Any> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any {
      // Reading through this adapter is refused with IllegalStateException at once, so it can only
      // be used where values are serialized.
      throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: Any
    ) {
      writeTo(writer, customScalarAdapters, value as ParseError)
    }

    fun writeTo(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ParseError
    ) {
      writer.name("credentials")
      // Each field is taken from the ParseError accessor beside it: credentials from
      // JSONException(), recaptchaResult from AuthFailureError(), and avatarDimension from
      // values().
      ReinitForVppaAdapter.obj().toJson(writer, customScalarAdapters, value.JSONException())
      writer.name("recaptchaResult")
      // recaptchaResult is always written. When AuthFailureError() returns null, the key gets a
      // JSON null instead of being left out.
      JSONExceptionAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.AuthFailureError())
      writer.name("avatarDimension")
      ProfileAvatarDimensionAdapter.toJson(writer, customScalarAdapters, value.values())
    }
}
