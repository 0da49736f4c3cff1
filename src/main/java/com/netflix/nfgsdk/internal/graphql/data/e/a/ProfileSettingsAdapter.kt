/*
 * Writes the ProfileSettings input object, covering appVersion, appVersionState, osVersion and
 * sdkVersion. Each field is written only when its Optional is Present, so Absent fields are left
 * out and a Present null becomes JSON null. Parsing is unsupported and throws
 * IllegalStateException.
 */
package com.netflix.nfgsdk.internal.graphql.data.e.a

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.optional
import com.netflix.nfgsdk.internal.graphql.data.e.ProfileSettings

object ProfileSettingsAdapter : Adapter<ProfileSettings> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters) =
        error("Input type used in output position")

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileSettings) {
        if (value.appVersion is Optional.Present) {
            writer.name("appVersion")
            NullableStringAdapter.optional().toJson(writer, customScalarAdapters, value.appVersion)
        }
        if (value.appVersionState is Optional.Present) {
            writer.name("appVersionState")
            // appVersionState goes through AppVersionStateAdapter, which writes the constant's
            // rawValue; nullable() handles a Present null, which that adapter cannot take alone.
            AppVersionStateAdapter.nullable().optional().toJson(writer, customScalarAdapters, value.appVersionState)
        }
        if (value.osVersion is Optional.Present) {
            writer.name("osVersion")
            NullableStringAdapter.optional().toJson(writer, customScalarAdapters, value.osVersion)
        }
        if (value.sdkVersion is Optional.Present) {
            writer.name("sdkVersion")
            NullableStringAdapter.optional().toJson(writer, customScalarAdapters, value.sdkVersion)
        }
    }
}
