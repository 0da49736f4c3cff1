/*
 * Converts a GraphQL response between JSON and the Request.Data model, with one adapter for each
 * nested object level. DataAdapter reads the ngpLeaderboard field and passes it to
 * NgpLeaderboardAdapter. That adapter reads __typename, rewinds, and reads the NGPLeaderboard
 * fields through OnNGPLeaderboardAdapter only when the type matches. OnNGPLeaderboardAdapter reads
 * name and moreEntries. MoreEntriesAdapter again reads __typename, rewinds, and hands the same
 * object to ServerErrorAdapter. Nested objects are wrapped with obj(true), which buffers them so
 * the rewinds work, and with nullable(), so JSON null maps to a null property. Writing walks the
 * same path and emits fields in a fixed order.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import com.netflix.nfgsdk.internal.graphql.data.Request

object eventAdded {
    /**
     * writeData emits only the field name and value, not the enclosing braces, so the caller must
     * already have opened the JSON object.
     */
    object DataAdapter : Adapter<Request.Data> {
        private val NAMES = listOf("ngpLeaderboard")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Request.Data {
            return readData(reader, customScalarAdapters)
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: Request.Data
        ) {
            writeData(writer, customScalarAdapters, value)
        }

        fun readData(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Request.Data {
            var ngpLeaderboard: Request.NgpLeaderboard? = null
            while (true) {
                // selectName returns the index of a listed name, and here only 0 (ngpLeaderboard)
                // is handled. Any other result ends the loop, so a response without the field
                // leaves ngpLeaderboard null.
                when (reader.selectName(NAMES)) {
                    // obj(true) buffers the nested object so that NgpLeaderboardAdapter can rewind
                    // it. nullable() turns a JSON null into a null leaderboard without calling the
                    // inner adapter.
                    0 -> ngpLeaderboard = NgpLeaderboardAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return Request.Data(
                ngpLeaderboard
            )
        }

        fun writeData(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: Request.Data
        ) {
            writer.name("ngpLeaderboard")
            // A null leaderboard is written as JSON null after the name, so the field is present
            // in every output.
            NgpLeaderboardAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.ngpLeaderboard)
        }
    }

    object NgpLeaderboardAdapter : Adapter<Request.NgpLeaderboard> {
        private val NAMES = listOf("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Request.NgpLeaderboard {
            return readNgpLeaderboard(reader, customScalarAdapters)
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: Request.NgpLeaderboard
        ) {
            writeNgpLeaderboard(writer, customScalarAdapters, value)
        }

        /**
         * Precondition: the reader must be rewindable, as it is when reached through obj(true).
         * __typename is read in a first pass, and then the object is read again from the start.
         */
        fun readNgpLeaderboard(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Request.NgpLeaderboard {
            var typename: String? = null
            while (true) {
                when (reader.selectName(NAMES)) {
                    0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // A missing __typename fails the whole read with IllegalStateException.
            if (typename == null) {
                throw IllegalStateException("__typename was not found")
            }
            // Returns the reader to the start of the object so that the NGPLeaderboard fields,
            // which may come before __typename, can be read in a second pass.
            reader.rewind()
            // The NGPLeaderboard fields are only read when the typename matches
            val onNGPLeaderboard = if (possibleTypes("NGPLeaderboard").evaluate(
                    customScalarAdapters.variables(),
                    typename
                )) {
                // The check is true only when typename is "NGPLeaderboard". For example, a
                // typename of "OtherType" skips this read and leaves onNGPLeaderboard null.
                OnNGPLeaderboardAdapter.readOnNGPLeaderboard(reader, customScalarAdapters)
            } else null

            return Request.NgpLeaderboard(
                typename,
                onNGPLeaderboard
            )
        }

        fun writeNgpLeaderboard(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Request.NgpLeaderboard) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            // The fragment fields go into the same JSON object right after __typename. When
            // onNGPLeaderboard is null, only __typename is written.
            value.onNGPLeaderboard?.let { OnNGPLeaderboardAdapter.writeOnNGPLeaderboard(writer, customScalarAdapters, it) }
        }
    }

    object OnNGPLeaderboardAdapter : Adapter<Request.OnNGPLeaderboard> {
        private val NAMES = listOf("name", "moreEntries")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Request.OnNGPLeaderboard {
            return readOnNGPLeaderboard(reader, customScalarAdapters)
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: Request.OnNGPLeaderboard
        ) {
            writeOnNGPLeaderboard(writer, customScalarAdapters, value)
        }

        fun readOnNGPLeaderboard(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Request.OnNGPLeaderboard {
            var name: String? = null
            var moreEntries: Request.MoreEntries? = null
            while (true) {
                // Index 0 is name and 1 is moreEntries, following the order of NAMES, so the
                // fields may arrive in any order.
                when (reader.selectName(NAMES)) {
                    0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> moreEntries = MoreEntriesAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // name!! throws NullPointerException when the response had no name field, while a
            // missing moreEntries simply stays null.
            return Request.OnNGPLeaderboard(
                name!!,
                moreEntries
            )
        }

        fun writeOnNGPLeaderboard(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Request.OnNGPLeaderboard) {
            writer.name("name")
            StringAdapter.toJson(writer, customScalarAdapters, value.name)
            writer.name("moreEntries")
            MoreEntriesAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.moreEntries)
        }
    }

    object MoreEntriesAdapter : Adapter<Request.MoreEntries> {
        private val NAMES = listOf("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Request.MoreEntries {
            return readMoreEntries(reader, customScalarAdapters)
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: Request.MoreEntries
        ) {
            writeMoreEntries(writer, customScalarAdapters, value)
        }
        /**
         * Follows the same two-pass pattern as readNgpLeaderboard, but the fragment is read
         * whatever the typename is.
         */
        fun readMoreEntries(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Request.MoreEntries {
            var typename: String? = null
            while (true) {
                when (reader.selectName(NAMES)) {
                    0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            if (typename == null) {
                throw IllegalStateException("__typename was not found")
            }
            reader.rewind()
            // ServerErrorAdapter reads the rewound object from its start, so it sees __typename
            // and every other field. Its result is stored as leaderboardEntries.
            val fragment = com.netflix.nfgsdk.internal.graphql.data.fragment.Request.ServerErrorAdapter
                .fromJson(reader, customScalarAdapters)

            return Request.MoreEntries(
                typename,
                fragment
            )
        }

        fun writeMoreEntries(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Request.MoreEntries) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            // The fragment's fields follow __typename inside the same object.
            com.netflix.nfgsdk.internal.graphql.data.fragment.Request.ServerErrorAdapter
                .toJson(writer, customScalarAdapters, value.leaderboardEntries)
        }
    }
}
