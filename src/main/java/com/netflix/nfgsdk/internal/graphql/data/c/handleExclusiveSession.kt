/*
 * Serializes a canSendEvent value as the body of a JSON object holding a single params field.
 * fromJson always throws, so this adapter can only write.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.canSendEvent
import com.netflix.nfgsdk.internal.graphql.data.e.a.IsDebugAdapter

object handleExclusiveSession : Adapter<canSendEvent> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): canSendEvent {
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: canSendEvent) {
        writeParams(writer, customScalarAdapters, value)
    }

    fun writeParams(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: canSendEvent
    ) {
        // Only the field is written, not the surrounding braces, so the caller must already have
        // opened a JSON object. obj() wraps the IsDebugAdapter fields in their own object, and
        // nullable() writes null params as JSON null.
        writer.name("params")
        IsDebugAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.params)
    }
}
