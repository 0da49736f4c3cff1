/*
 * Reads and writes the response of a query for a leaderboard's name and its top entries. Control
 * goes down a chain of adapters: LeaderboardFieldAdapter, NgpLeaderboardAdapter,
 * LeaderboardAdapter, TopEntriesAdapter and finally the fragment's ServerErrorAdapter.
 * NgpLeaderboardAdapter and TopEntriesAdapter both read __typename first and then rewind. This
 * works only because their callers wrap them in obj(true), which buffers the object. Writing
 * follows the same chain and flattens the fragment fields into the object that holds __typename.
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

class VolleyError {
  object LeaderboardFieldAdapter : Adapter<com.netflix.nfgsdk.internal.graphql.data.Request.ResourceLocationType.Data> {
    /**
     * Index 0 from selectName refers to this single entry; an absent ngpLeaderboard leaves the
     * field null.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "ngpLeaderboard"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.Request.ResourceLocationType.Data {
      var ngpLeaderboard: com.netflix.nfgsdk.internal.graphql.data.Request.ResourceLocationType.NgpLeaderboard? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the nested object so the rewind inside NgpLeaderboardAdapter can
          // replay it; a JSON null skips the inner adapter and yields null.
          0 -> ngpLeaderboard = NgpLeaderboardAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.netflix.nfgsdk.internal.graphql.data.Request.ResourceLocationType.Data(
        ngpLeaderboard
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.Request.ResourceLocationType.Data) {
      writer.name("ngpLeaderboard")
      NgpLeaderboardAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.ngpLeaderboard)
    }
  }

  object NgpLeaderboardAdapter : Adapter<com.netflix.nfgsdk.internal.graphql.data.Request.ResourceLocationType.NgpLeaderboard> {
    private val TYPENAME_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.Request.ResourceLocationType.NgpLeaderboard {
      var __typename: String? = null

      while(true) {
        when (reader.selectName(TYPENAME_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The type name decides whether the leaderboard fields exist, so an object without it fails
      // here.
      if (__typename == null) {
        throw IllegalStateException("__typename was not found")
      }
      // Rewind so the leaderboard fields are read from the start of the same object
      reader.rewind()
      // Example: __typename "NGPLeaderboard" makes evaluate true, and LeaderboardAdapter parses
      // name and topEntries; any other type name gives onNGPLeaderboard null.
      val asLeaderboard = if (possibleTypes("NGPLeaderboard").evaluate(customScalarAdapters.variables(), __typename)) {
        LeaderboardAdapter.fromJson(reader, customScalarAdapters)
      } else {
        null
      }
      
      return com.netflix.nfgsdk.internal.graphql.data.Request.ResourceLocationType.NgpLeaderboard(
        __typename,
        asLeaderboard
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.Request.ResourceLocationType.NgpLeaderboard) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Leaderboard fields are written into the same object after __typename; when
      // onNGPLeaderboard is null, only the type name is emitted.
      if (value.onNGPLeaderboard != null) {
        LeaderboardAdapter.toJson(writer, customScalarAdapters, value.onNGPLeaderboard!!)
      }
    }
  }

  object LeaderboardAdapter : Adapter<com.netflix.nfgsdk.internal.graphql.data.Request.ResourceLocationType.OnNGPLeaderboard> {
    /**
     * Index 0 is name and 1 is topEntries; the when branches depend on this order.
     */
    private val FIELD_NAMES: List<String> = listOf(
      "name",
      "topEntries"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.Request.ResourceLocationType.OnNGPLeaderboard {
      var name: String? = null
      var topEntries: com.netflix.nfgsdk.internal.graphql.data.Request.ResourceLocationType.TopEntries? = null

      while(true) {
        when (reader.selectName(FIELD_NAMES)) {
          0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          // Wrapped in obj(true) for the same reason as ngpLeaderboard: TopEntriesAdapter rewinds
          // after reading __typename.
          1 -> topEntries = TopEntriesAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // name is required, so a missing name makes the !! throw NullPointerException; topEntries
      // may be null.
      return com.netflix.nfgsdk.internal.graphql.data.Request.ResourceLocationType.OnNGPLeaderboard(
        name!!,
        topEntries
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.Request.ResourceLocationType.OnNGPLeaderboard) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("topEntries")
      // A null topEntries is written as JSON null.
      TopEntriesAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.topEntries)

    }
  }

  object TopEntriesAdapter : Adapter<com.netflix.nfgsdk.internal.graphql.data.Request.ResourceLocationType.TopEntries> {
    private val TYPENAME_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.Request.ResourceLocationType.TopEntries {
      var __typename: String? = null

      while(true) {
        when (reader.selectName(TYPENAME_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Unlike NgpLeaderboardAdapter, no type check follows: every TopEntries object is handed to
      // the fragment adapter whatever its __typename.
      if (__typename == null) {
        throw IllegalStateException("__typename was not found")
      }
      // Rewind so the fragment adapter reads the same object from the start
      reader.rewind()
      // ServerErrorAdapter reads the fragment's fields from the rewound object; its result becomes
      // leaderboardEntries.
      val entries = com.netflix.nfgsdk.internal.graphql.data.fragment.Request.ServerErrorAdapter.fromJson(reader, customScalarAdapters)
      return com.netflix.nfgsdk.internal.graphql.data.Request.ResourceLocationType.TopEntries(
        __typename,
        entries
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.Request.ResourceLocationType.TopEntries) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields are written straight into this object after __typename, under no
      // nested name, matching how fromJson read them from the same object.
      com.netflix.nfgsdk.internal.graphql.data.fragment.Request.ServerErrorAdapter.toJson(writer, customScalarAdapters, value.leaderboardEntries)
    }
  }
}
