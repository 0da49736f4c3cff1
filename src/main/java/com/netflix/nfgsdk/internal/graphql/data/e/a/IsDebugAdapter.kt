/*
 * Writes the SdkConfigParams input object, whose only field androidParams is serialized by
 * GetSessionAdapter; reading is unsupported and throws.
 */
package com.netflix.nfgsdk.internal.graphql.data.e.a

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.optional
import com.netflix.nfgsdk.internal.graphql.data.e.SdkConfigParams

object IsDebugAdapter : Adapter<SdkConfigParams> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters) =
        error("Input type used in output position")

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SdkConfigParams) {
        if (value.androidParams is Optional.Present) {
            writer.name("androidParams")
            // obj() wraps the nested fields in braces, nullable() lets a Present null be written
            // as JSON null, and optional() unwraps the Present value.
            GetSessionAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters, value.androidParams)
        }
    }
}
