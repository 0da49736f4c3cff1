/*
 * Converts AppVersionState to and from its JSON string: it writes a constant's rawValue and reads
 * a string back through fromRawValue.
 */
package com.netflix.nfgsdk.internal.graphql.data.e.a

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.netflix.nfgsdk.internal.graphql.data.e.AppVersionState

object AppVersionStateAdapter : Adapter<AppVersionState> {
    /**
     * The non-null assertion on nextString() means a JSON null here throws; callers that allow
     * null wrap this adapter with nullable(), as ProfileSettingsAdapter does.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppVersionState =
        AppVersionState.fromRawValue(reader.nextString()!!)

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: AppVersionState
    ) {
        writer.value(value.rawValue)
    }

}
