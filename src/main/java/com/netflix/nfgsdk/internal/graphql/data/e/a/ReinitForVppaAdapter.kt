/*
 * Writes the LoginCredentials input object: userLoginId and password on every call, and
 * countryCode only when Present. Reading throws, as it does in the other input adapters.
 */
package com.netflix.nfgsdk.internal.graphql.data.e.a

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.optional
import com.netflix.nfgsdk.internal.graphql.data.e.LoginCredentials

object ReinitForVppaAdapter : Adapter<LoginCredentials> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters) =
        error("Input type used in output position")

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LoginCredentials) {
        // userLoginId and password use the non-null StringAdapter with no Present check, so both
        // keys appear in every output.
        writer.name("userLoginId")
        StringAdapter.toJson(writer, customScalarAdapters, value.userLoginId)
        writer.name("password")
        StringAdapter.toJson(writer, customScalarAdapters, value.password)
        // An Absent countryCode leaves the key out entirely, while Present(null) writes
        // "countryCode":null.
        if (value.countryCode is Optional.Present) {
            writer.name("countryCode")
            NullableStringAdapter.optional().toJson(writer, customScalarAdapters, value.countryCode)
        }
    }
}
