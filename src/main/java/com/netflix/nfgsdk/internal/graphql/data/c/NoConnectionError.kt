/*
 * Converts a leaderboard response that carries name and moreEntries between JSON and the imported
 * AuthFailureError types through four nested adapters. The outer adapter reads ngpLeaderboard.
 * LeaderboardTypenameAdapter fills its conditioned part only when __typename is NGPLeaderboard.
 * EntriesAdapter reads name and moreEntries. ConnectionTypenameAdapter parses the Request fragment
 * for every typename it meets. Each typename pass is followed by a rewind, which relies on the
 * parent reaching these adapters through obj(true). On write, type-conditioned and fragment fields
 * go into the enclosing object rather than a nested one.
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
import kotlin.collections.listOf
import com.netflix.nfgsdk.internal.graphql.data.AuthFailureError.NetworkError as NgpLeaderboard
import com.netflix.nfgsdk.internal.graphql.data.AuthFailureError.valueOf as Leaderboard
import com.netflix.nfgsdk.internal.graphql.data.AuthFailureError.values as OnNGPLeaderboard
import com.netflix.nfgsdk.internal.graphql.data.AuthFailureError.AuthFailureError_2 as MoreEntries

class NoConnectionError {
    object NgpLeaderboardAdapter : Adapter<NgpLeaderboard> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpLeaderboard {
          var ngpLeaderboard: Leaderboard? = null

          while (true) {
            when (reader.selectName(names)) {
              // nullable() maps a JSON null to a null field, and obj(true) buffers the object so
              // that LeaderboardTypenameAdapter can rewind it.
              0 -> ngpLeaderboard = LeaderboardTypenameAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
              else -> break
            }
          }
          // If the ngpLeaderboard key never appears, the loop simply exits and the result is built
          // with a null value.
          return NgpLeaderboard(
            ngpLeaderboard
          )
        }

        override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          `value`: NgpLeaderboard
        ) {
          writer.name("ngpLeaderboard")
          LeaderboardTypenameAdapter.obj(true).nullable().toJson(writer,
              customScalarAdapters, value.valueOf())
        }

        private val names: List<String> = listOf("ngpLeaderboard")}

    object LeaderboardTypenameAdapter : Adapter<Leaderboard> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Leaderboard {
          var __typename: kotlin.String? = null
          var onNGPLeaderboard: OnNGPLeaderboard? = null

          while (true) {
            when (reader.selectName(names)) {
              0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
              else -> break
            }
          }
          // Without __typename the parse stops here with IllegalStateException, since the
          // possibleTypes check depends on it.
          checkNotNull(__typename) {
            "__typename was not found"
          }
          // The type-conditioned fields are read from the same object again
          reader.rewind()
          // With __typename "NGPLeaderboard" the entries part is read from the rewound object; for
          // any other value it stays null.
          if (
          possibleTypes("NGPLeaderboard").evaluate(
              customScalarAdapters.variables(),
              __typename)) {
            onNGPLeaderboard = EntriesAdapter.fromJson(reader, customScalarAdapters)
          }

          return Leaderboard(
            `__typename`,
            onNGPLeaderboard
          )
        }

        override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          `value`: Leaderboard
        ) {
          writer.name("__typename")
          StringAdapter.toJson(writer, customScalarAdapters, value.values())

          // When the conditioned part is absent, nothing beyond __typename is written for this
          // object.
          if (value.JSONException() != null) {
            EntriesAdapter.toJson(writer, customScalarAdapters, value.JSONException()!!)
          }
        }

        private val names: List<String> = listOf("__typename")}

    object EntriesAdapter : Adapter<OnNGPLeaderboard> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnNGPLeaderboard {
          var name: kotlin.String? = null
          var moreEntries: MoreEntries? = null

          while (true) {
            when (reader.selectName(names)) {
              0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
              // moreEntries is parsed through obj(true) so that ConnectionTypenameAdapter can
              // rewind after reading its typename.
              1 -> moreEntries = ConnectionTypenameAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
              else -> break
            }
          }
          // A response lacking name fails here with NullPointerException, while a missing
          // moreEntries simply stays null.
          return OnNGPLeaderboard(
            name!!,
            moreEntries
          )
        }

        override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          `value`: OnNGPLeaderboard
        ) {
          writer.name("name")
          StringAdapter.toJson(writer, customScalarAdapters, value.AuthFailureError())

          // moreEntries is always emitted, as a JSON null when it is absent.
          writer.name("moreEntries")
          ConnectionTypenameAdapter.obj(true).nullable().toJson(writer,
              customScalarAdapters, value.JSONException())
        }

        private val names: List<String> = listOf("name", "moreEntries")}

    object ConnectionTypenameAdapter : Adapter<MoreEntries> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MoreEntries {
          var __typename: kotlin.String? = null

          while (true) {
            when (reader.selectName(names)) {
              0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
              else -> break
            }
          }
          checkNotNull(__typename) {
            "__typename was not found"
          }
          // The fragment fields are read from the same object again
          reader.rewind()
          // There is no possibleTypes check here, so the fragment adapter runs on the rewound
          // object whatever typename was read, and its result is always passed on.
          val fragments = com.netflix.nfgsdk.internal.graphql.data.fragment.Request.ServerErrorAdapter.fromJson(reader, customScalarAdapters)
          return MoreEntries(
            `__typename`,
            fragments
          )
        }

        override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          `value`: MoreEntries
        ) {
          writer.name("__typename")
          StringAdapter.toJson(writer, customScalarAdapters, value.valueOf())

          // The fragment fields are written unconditionally and flat, directly after __typename in
          // the same object.
          com.netflix.nfgsdk.internal.graphql.data.fragment.Request.ServerErrorAdapter.toJson(writer, customScalarAdapters, value.AuthFailureError())
        }

        /**
         * Only __typename is matched in the first pass; every other key is left for the fragment
         * adapter after the rewind.
         */
        private val names: List<String> = listOf("__typename")}
}
