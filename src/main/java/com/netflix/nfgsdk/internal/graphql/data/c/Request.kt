/*
 * Reads a leaderboard query response from JSON into objects and writes it back, and also writes
 * that query's variables. LeaderboardFieldAdapter reads the top-level object and passes the
 * ngpLeaderboard value to NgpLeaderboardAdapter. NgpLeaderboardAdapter reads __typename, rewinds,
 * and, only for NGPLeaderboard, passes the same object to LeaderboardAdapter. The rewind works
 * only because the caller buffers the object with obj(true), so that wrapping must stay.
 * VariablesAdapter writes leaderboardName, last and before.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes

class Request {
  object LeaderboardFieldAdapter : Adapter<com.netflix.nfgsdk.internal.graphql.data.values.AuthFailureError> {
    /**
     * selectName returns the position of the matched name in this list, so index 0 in fromJson
     * stands for ngpLeaderboard; reordering the list means renumbering the branches.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "ngpLeaderboard"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.values.AuthFailureError {
      var ngpLeaderboard: com.netflix.nfgsdk.internal.graphql.data.values.NetworkError? = null

      // selectName skips names not in the list and returns -1 when the object ends, which lands in
      // else and stops the loop; if ngpLeaderboard never appears, the result holds null.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the nested object in memory, which is what lets
          // NgpLeaderboardAdapter rewind it; nullable() turns a JSON null into null without
          // calling the inner adapter.
          0 -> ngpLeaderboard = NgpLeaderboardAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.netflix.nfgsdk.internal.graphql.data.values.AuthFailureError(
        ngpLeaderboard
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.values.AuthFailureError) {
      writer.name("ngpLeaderboard")
      NgpLeaderboardAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.valueOf())
    }
  }

  object NgpLeaderboardAdapter : Adapter<com.netflix.nfgsdk.internal.graphql.data.values.NetworkError> {
    private val TYPENAME_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.values.NetworkError {
      var __typename: String? = null

      while(true) {
        when (reader.selectName(TYPENAME_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      if (__typename == null) {
        throw IllegalStateException("__typename was not found")
      }
      // Rewind so the leaderboard fields are read from the start of the same object
      reader.rewind()
      // For example, __typename "NGPLeaderboard" makes evaluate true and the fields are parsed;
      // any other type name leaves asLeaderboard null and keeps only the name.
      val asLeaderboard = if (possibleTypes("NGPLeaderboard").evaluate(customScalarAdapters.variables(), __typename)) {
        LeaderboardAdapter.fromJson(reader, customScalarAdapters)
      } else {
        null
      }
      
      return com.netflix.nfgsdk.internal.graphql.data.values.NetworkError(
        __typename,
        asLeaderboard
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.values.NetworkError) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.valueOf())

      // The leaderboard fields go into the same JSON object right after __typename, mirroring how
      // fromJson read them; when JSONException() is null, only __typename is written.
      if (value.JSONException() != null) {
        LeaderboardAdapter.toJson(writer, customScalarAdapters, value.JSONException()!!)
      }
    }
  }

  object LeaderboardAdapter : Adapter<com.netflix.nfgsdk.internal.graphql.data.values.values_2> {
    private val FIELD_NAMES: List<String> = listOf(
      "name",
      "totalPlayerEntries"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.values.values_2 {
      var name: String? = null
      var totalPlayerEntries: Int? = null

      while(true) {
        when (reader.selectName(FIELD_NAMES)) {
          0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          // totalPlayerEntries may be JSON null or absent; either way it stays null.
          1 -> totalPlayerEntries = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // name is required: if the object had no name field, the !! throws NullPointerException.
      return com.netflix.nfgsdk.internal.graphql.data.values.values_2(
        name!!,
        totalPlayerEntries
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.values.values_2) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.valueOf())

      writer.name("totalPlayerEntries")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.values())

    }
  }

  // Writes the query variables; they are never read back from a response
  object VariablesAdapter : Adapter<com.netflix.nfgsdk.internal.graphql.data.AuthFailureError> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.AuthFailureError {
      throw IllegalStateException("Input type used in output position")
    }

    /**
     * Each variable is written in a fixed order; a null last or before is written as an explicit
     * JSON null rather than left out.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.AuthFailureError) {
      writer.name("leaderboardName")
      StringAdapter.toJson(writer, customScalarAdapters, value.valueOf())

      writer.name("last")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.AuthFailureError())

      writer.name("before")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.JSONException())

    }
  }
}
