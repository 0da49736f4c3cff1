/*
 * Converts a leaderboard response between JSON and the imported NoConnectionError types through a
 * chain of four adapters. NgpLeaderboardAdapter reads the ngpLeaderboard field and passes it to
 * LeaderboardAdapter. LeaderboardAdapter reads __typename and, when it is NGPLeaderboard, hands
 * the same object to EntriesAdapter, which reads name and playerCentricEntries through
 * ConnectionAdapter. ConnectionAdapter again reads __typename first and delegates to the fragment
 * adapter in Request only for NGPLeaderboard_EntriesConnection. Both typename adapters rewind
 * after their first pass, so they must be reached through obj(true). Writing follows the same
 * path, and type-conditioned fields go into the enclosing object.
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
import com.netflix.nfgsdk.internal.graphql.data.NoConnectionError.Data as NgpLeaderboard
import com.netflix.nfgsdk.internal.graphql.data.NoConnectionError.NgpLeaderboard as Leaderboard
import com.netflix.nfgsdk.internal.graphql.data.NoConnectionError.OnNGPLeaderboard as OnNGPLeaderboard
import com.netflix.nfgsdk.internal.graphql.data.NoConnectionError.PlayerCentricEntries as PlayerCentricEntries

class EventSender {
    object NgpLeaderboardAdapter : Adapter<NgpLeaderboard> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpLeaderboard {
          var ngpLeaderboard: Leaderboard? = null

          // The loop ends when selectName returns an index outside names, so a response without an
          // ngpLeaderboard key still builds a result with a null field instead of failing.
          while (true) {
            when (reader.selectName(names)) {
              // obj(true) buffers the nested object so LeaderboardAdapter can rewind it, and
              // nullable() turns a JSON null into a null field without calling the inner adapter.
              0 -> ngpLeaderboard = LeaderboardAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
              else -> break
            }
          }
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
          LeaderboardAdapter.obj(true).nullable().toJson(writer,
              customScalarAdapters, value.ngpLeaderboard)
        }

        /**
         * The position of each string is the index the when branches match on, so a new field must
         * be appended here and given a branch with the next index.
         */
        private val names: List<String> = listOf("ngpLeaderboard")}

    object LeaderboardAdapter : Adapter<Leaderboard> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Leaderboard {
          var __typename: kotlin.String? = null
          var onNGPLeaderboard: OnNGPLeaderboard? = null

          while (true) {
            when (reader.selectName(names)) {
              0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
              else -> break
            }
          }
          // A missing __typename throws IllegalStateException with this message, because the type
          // check below cannot be evaluated without it.
          checkNotNull(__typename) {
            "__typename was not found"
          }
          // The type-conditioned fields are read from the same object again
          reader.rewind()
          // For example, __typename "NGPLeaderboard" matches the set and fills onNGPLeaderboard,
          // while any other typename leaves it null and keeps only the typename.
          if (
          possibleTypes("NGPLeaderboard").evaluate(
              customScalarAdapters.variables(),
              __typename)) {
            // Because of the rewind, EntriesAdapter reads name and playerCentricEntries from this
            // same object rather than from a nested one.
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
          StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

          // Conditioned fields are written only when present, and EntriesAdapter emits them
          // without braces of its own, so the output stays a single flat object.
          if (value.onNGPLeaderboard != null) {
            EntriesAdapter.toJson(writer, customScalarAdapters, value.onNGPLeaderboard)
          }
        }

        private val names: List<String> = listOf("__typename")}

    object EntriesAdapter : Adapter<OnNGPLeaderboard> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnNGPLeaderboard {
          var name: kotlin.String? = null
          var playerCentricEntries: PlayerCentricEntries? = null

          while (true) {
            when (reader.selectName(names)) {
              0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
              // The connection goes through obj(true) because ConnectionAdapter also rewinds its
              // object after reading __typename.
              1 -> playerCentricEntries = ConnectionAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
              else -> break
            }
          }
          // name!! throws NullPointerException when the JSON has no name field, whereas a missing
          // playerCentricEntries is allowed and stays null.
          return OnNGPLeaderboard(
            name!!,
            playerCentricEntries
          )
        }

        override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          `value`: OnNGPLeaderboard
        ) {
          writer.name("name")
          StringAdapter.toJson(writer, customScalarAdapters, value.name)

          // playerCentricEntries is always written, as a JSON null when absent, unlike the
          // conditioned fields written above.
          writer.name("playerCentricEntries")
          ConnectionAdapter.obj(true).nullable().toJson(writer,
              customScalarAdapters, value.playerCentricEntries)
        }

        private val names: List<String> = listOf("name", "playerCentricEntries")}

    object ConnectionAdapter : Adapter<PlayerCentricEntries> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlayerCentricEntries {
          var __typename: kotlin.String? = null
          var onNGPLeaderboardEntriesConnection: com.netflix.nfgsdk.internal.graphql.data.fragment.ServerError? = null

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
          // The fragment is parsed only when the typename is NGPLeaderboard_EntriesConnection; for
          // other typenames the second constructor argument stays null.
          if (
          possibleTypes("NGPLeaderboard_EntriesConnection").evaluate(
              customScalarAdapters.variables(),
              __typename)) {
            onNGPLeaderboardEntriesConnection = com.netflix.nfgsdk.internal.graphql.data.fragment.Request.ServerErrorAdapter.fromJson(reader, customScalarAdapters)
          }

          return PlayerCentricEntries(
            `__typename`,
            onNGPLeaderboardEntriesConnection
          )
        }

        override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          `value`: PlayerCentricEntries
        ) {
          writer.name("__typename")
          StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

          // When present, the fragment fields are written straight into this object after
          // __typename, with no nesting.
          if (value.leaderboardEntries != null) {
            com.netflix.nfgsdk.internal.graphql.data.fragment.Request.ServerErrorAdapter.toJson(writer, customScalarAdapters,
                value.leaderboardEntries)
          }
        }

        private val names: List<String> = listOf("__typename")}
}
