/*
 * Serializes the AndroidSdkConfigParams GraphQL input object, and reading it always fails because
 * this type is only sent. toJson writes each of the eight fields only when its Optional is
 * Present, so an Absent field is left out of the object while a Present null is written as JSON
 * null. IsDebugAdapter nests this adapter under the androidParams key.
 */
package com.netflix.nfgsdk.internal.graphql.data.e.a

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.optional
import com.netflix.nfgsdk.internal.graphql.data.e.AndroidSdkConfigParams

object GetSessionAdapter : Adapter<AndroidSdkConfigParams> {
    /**
     * error() throws IllegalStateException, so any attempt to parse this type from a response
     * fails at once.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters) =
        error("Input type used in output position")

    /**
     * Writes only the name/value pairs; the surrounding beginObject/endObject come from the obj()
     * wrapper that a caller applies, as IsDebugAdapter does.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AndroidSdkConfigParams) {
        // Each field follows the same pattern: check Present, write the key, then hand the
        // Optional to an optional() adapter that unwraps it; memoryInMB = Present(2048) writes
        // "memoryInMB":2048, and Absent writes nothing.
        if (value.memoryInMB is Optional.Present) {
            writer.name("memoryInMB")
            NullableIntAdapter.optional().toJson(writer, customScalarAdapters, value.memoryInMB)
        }
        if (value.manufacturer is Optional.Present) {
            writer.name("manufacturer")
            NullableStringAdapter.optional().toJson(writer, customScalarAdapters, value.manufacturer)
        }
        if (value.modelName is Optional.Present) {
            writer.name("modelName")
            NullableStringAdapter.optional().toJson(writer, customScalarAdapters, value.modelName)
        }
        if (value.osApi is Optional.Present) {
            writer.name("osApi")
            NullableIntAdapter.optional().toJson(writer, customScalarAdapters, value.osApi)
        }
        if (value.chipset is Optional.Present) {
            writer.name("chipset")
            NullableStringAdapter.optional().toJson(writer, customScalarAdapters, value.chipset)
        }
        if (value.chipsetHardware is Optional.Present) {
            writer.name("chipsetHardware")
            NullableStringAdapter.optional().toJson(writer, customScalarAdapters, value.chipsetHardware)
        }
        if (value.formFactor is Optional.Present) {
            writer.name("formFactor")
            NullableStringAdapter.optional().toJson(writer, customScalarAdapters, value.formFactor)
        }
        if (value.nrdpDeviceModel is Optional.Present) {
            writer.name("nrdpDeviceModel")
            NullableStringAdapter.optional().toJson(writer, customScalarAdapters, value.nrdpDeviceModel)
        }
    }
}
