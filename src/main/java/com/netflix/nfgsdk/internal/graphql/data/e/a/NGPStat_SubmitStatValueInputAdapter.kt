/*
 * Writes one stat-submission input object into a request body. SubmitStatsBatchMutation's
 * variables adapter wraps it with obj().list(), so it is called once for each element of
 * statsArray. Reading one back is refused.
 */
package com.netflix.nfgsdk.internal.graphql.data.e.a

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.netflix.nfgsdk.internal.graphql.data.e.NGPStat_SubmitStatValueInput

object NGPStat_SubmitStatValueInputAdapter : Adapter<NGPStat_SubmitStatValueInput> {
    /**
     * error() always throws IllegalStateException, because this input object is only sent and
     * never parsed from a response.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters) =
        error("Input type used in output position")

    /**
     * All three fields are required. statValue is written as whatever value it holds, as the
     * response adapters read it back with AnyAdapter.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NGPStat_SubmitStatValueInput) {
        // Only the names and values are written here. The obj() wrapper in the caller opens and
        // closes the surrounding JSON object.
        writer.name("statDefinitionName")
        StringAdapter.toJson(writer, customScalarAdapters, value.statDefinitionName)
        writer.name("statValue")
        // AnyAdapter picks the JSON form from the runtime type. For example, a map becomes an
        // object and a number stays a number.
        AnyAdapter.toJson(writer, customScalarAdapters, value.statValue)
        writer.name("idempotentKey")
        StringAdapter.toJson(writer, customScalarAdapters, value.idempotentKey)
    }
}
