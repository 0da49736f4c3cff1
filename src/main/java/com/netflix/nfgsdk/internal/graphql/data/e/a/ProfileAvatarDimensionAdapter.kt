/*
 * Converts the LoggingSchema enum to and from a JSON string for Apollo variables and responses.
 */
package com.netflix.nfgsdk.internal.graphql.data.e.a

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.netflix.nfgsdk.internal.graphql.data.e.LoggingSchema

/**
 * Stateless object: fromJson consumes one string token and toJson writes one.
 */
object ProfileAvatarDimensionAdapter : Adapter<LoggingSchema> {
    /**
     * An unknown string becomes UNKNOWN__, as in AppVersionStateAdapter.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LoggingSchema =
        LoggingSchema.fromRawValue(reader.nextString()!!)

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: LoggingSchema
    ) {
        // Writes rawValue, the string that fromRawValue in fromJson maps back to an entry.
        writer.value(value.rawValue)
    }
}
