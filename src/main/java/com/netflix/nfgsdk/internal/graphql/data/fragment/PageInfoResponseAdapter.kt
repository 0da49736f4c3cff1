/*
 * Converts PageInfo to and from GraphQL response JSON one field at a time, using Apollo's Boolean
 * and nullable String adapters. Neither method opens or closes the JSON object, so the caller must
 * already be inside it.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

class PageInfoResponseAdapter {
    object PageInfoAdapter : Adapter<PageInfo> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfo {
            var hasNextPage: Boolean? = null
            var hasPreviousPage: Boolean? = null
            var startCursor: String? = null
            var endCursor: String? = null

            while (true) {
                // selectName gives the position of the next field name in RESPONSE_NAMES, and each
                // branch uses that position. Any other result ends the loop, so fields may arrive
                // in any order.
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    1 -> hasPreviousPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    2 -> startCursor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    3 -> endCursor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // The two `!!` throw if the response left out either boolean, because PageInfo
            // requires both. The cursors may stay null, for example on an empty page.
            return PageInfo(
                hasNextPage = hasNextPage!!,
                hasPreviousPage = hasPreviousPage!!,
                startCursor = startCursor,
                endCursor = endCursor,
            )
        }

        /**
         * Writes all four fields in the same order as RESPONSE_NAMES. A null cursor goes through
         * NullableStringAdapter rather than being omitted.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PageInfo) {
            writer.name("hasNextPage")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)

            writer.name("hasPreviousPage")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.hasPreviousPage)

            writer.name("startCursor")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.startCursor)

            writer.name("endCursor")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.endCursor)
        }

        /**
         * The indexes of this list are the numbers matched in fromJson. Reordering it without
         * changing those branches would put values into the wrong fields.
         */
        private val RESPONSE_NAMES =
            listOf("hasNextPage", "hasPreviousPage", "startCursor", "endCursor")
    }
}
