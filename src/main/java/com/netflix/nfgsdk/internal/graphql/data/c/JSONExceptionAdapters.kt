/*
 * Reads and writes the response of the leaderboard query as a chain of adapters. DataAdapter reads
 * ngpLeaderboard through LeaderboardAdapter. LeaderboardAdapter checks __typename and then reads
 * the NGPLeaderboard branch through OnNGPLeaderboardAdapter. That adapter reads currentPlayerEntry
 * through EntryAdapter, which passes the leaderboardEntry fragment to
 * Request.ResourceLocationType.ParseErrorAdapter. Each fromJson loops over selectName and stops at
 * the first result that is not a listed index.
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
import com.netflix.nfgsdk.internal.graphql.data.JSONException
import com.netflix.nfgsdk.internal.graphql.data.fragment.Request

/**
 * Response adapters of the current-player-entry query. Each reads the fields of an object its
 * caller has opened; the typed objects are read buffered (obj(true)) so they can be rewound.
 */
class JSONExceptionAdapters {
    /**
     * Holds the root of the data. ngpLeaderboard stays null when the key is absent or holds JSON
     * null.
     */
    object DataAdapter : Adapter<JSONException.Data> {
        private val names = listOf("ngpLeaderboard")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): JSONException.Data {
            var ngpLeaderboard: JSONException.valueOf? = null
            while (true) {
                when (reader.selectName(names)) {
                    // Buffering lets LeaderboardAdapter rewind after reading __typename.
                    // nullable() turns JSON null into a Kotlin null.
                    0 -> ngpLeaderboard = LeaderboardAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return JSONException.Data(ngpLeaderboard)
        }

        /**
         * nullable() writes a null leaderboard as JSON null, so the key is always written.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: JSONException.Data) {
            writer.name("ngpLeaderboard")
            LeaderboardAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.JSONException())
        }
    }

    /**
     * __typename is read first; the NGPLeaderboard fields are read from the same object again only
     * when it names that type.
     */
    object LeaderboardAdapter : Adapter<JSONException.valueOf> {
        private val names = listOf("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): JSONException.valueOf {
            var __typename: String? = null
            while (true) {
                when (reader.selectName(names)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // __typename is required because it decides which branch is read below. Without it,
            // this line throws IllegalStateException.
            checkNotNull(__typename) {
                "__typename was not found"
            }
            // The loop above has consumed the object's fields. Rewinding returns to the first
            // field, so the branch can read name and currentPlayerEntry.
            reader.rewind()
            var onNGPLeaderboard: JSONException.OnNGPLeaderboard? = null
            // If __typename is "NGPLeaderboard", the branch is read. If it is any other type, such
            // as an error type, onNGPLeaderboard stays null.
            if (possibleTypes("NGPLeaderboard").evaluate(customScalarAdapters.variables(), __typename)) {
                onNGPLeaderboard = OnNGPLeaderboardAdapter.fromJson(reader, customScalarAdapters)
            }
            return JSONException.valueOf(__typename, onNGPLeaderboard)
        }

        /**
         * Writes __typename and then the branch fields flat into the same object, which mirrors
         * how fromJson reads them.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: JSONException.valueOf) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.AuthFailureError())
            value.NetworkError()?.let { OnNGPLeaderboardAdapter.toJson(writer, customScalarAdapters, it) }
        }
    }

    object OnNGPLeaderboardAdapter : Adapter<JSONException.OnNGPLeaderboard> {
        private val names = listOf("name", "currentPlayerEntry")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): JSONException.OnNGPLeaderboard {
            var name: String? = null
            var currentPlayerEntry: JSONException.CurrentPlayerEntry? = null
            while (true) {
                when (reader.selectName(names)) {
                    0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                    // Buffered because EntryAdapter also reads __typename and rewinds. A JSON null
                    // entry gives null.
                    1 -> currentPlayerEntry = EntryAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // name is required, so a response without it throws here.
            return JSONException.OnNGPLeaderboard(name!!, currentPlayerEntry)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: JSONException.OnNGPLeaderboard) {
            writer.name("name")
            StringAdapter.toJson(writer, customScalarAdapters, value.name)
            writer.name("currentPlayerEntry")
            // A null entry is written as JSON null under currentPlayerEntry.
            EntryAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.values())
        }
    }

    /**
     * The leaderboardEntry fragment is read only for NGPLeaderboard_Entry; any other outcome keeps
     * just its __typename.
     */
    object EntryAdapter : Adapter<JSONException.CurrentPlayerEntry> {
        private val names = listOf("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): JSONException.CurrentPlayerEntry {
            var __typename: String? = null
            while (true) {
                when (reader.selectName(names)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            checkNotNull(__typename) {
                "__typename was not found"
            }
            // Rewinds to the start of the entry object, so the fragment adapter sees every field
            // again, including those read before.
            reader.rewind()
            // Written with its full name, because this package has its own object named
            // ParseError.
            var leaderboardEntry: com.netflix.nfgsdk.internal.graphql.data.fragment.ParseError? = null
            // Only an entry whose __typename is "NGPLeaderboard_Entry" gets its fragment read. Any
            // other type leaves leaderboardEntry null.
            if (possibleTypes("NGPLeaderboard_Entry").evaluate(customScalarAdapters.variables(), __typename)) {
                leaderboardEntry = Request.ResourceLocationType.ParseErrorAdapter.fromJson(reader, customScalarAdapters)
            }
            return JSONException.CurrentPlayerEntry(__typename, leaderboardEntry)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: JSONException.CurrentPlayerEntry) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.AuthFailureError())
            // The fragment fields go into the same object right after __typename, and only when
            // the fragment was read.
            value.JSONException()?.let { Request.ResourceLocationType.ParseErrorAdapter.toJson(writer, customScalarAdapters, it) }
        }
    }
}
