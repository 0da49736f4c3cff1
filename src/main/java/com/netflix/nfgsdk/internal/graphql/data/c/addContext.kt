package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import com.netflix.nfgsdk.internal.graphql.data.TimeoutError
import com.netflix.nfgsdk.internal.graphql.data.fragment.ExtLogger

/**
 * Response adapters for the nested selection. Each writeTo writes only name and value pairs, so
 * the enclosing obj() wrapper opens and closes the JSON object.
 */
object addContext {
    object TimeoutErrorAdapter : Adapter<Any> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any {
          return readFrom(reader, customScalarAdapters)
        }

        override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: Any
        ) {
          writeTo(writer, customScalarAdapters, value as TimeoutError.valueOf)
        }

        /**
         * selectName returns an index into this list, so the order here must match the when
         * branches below.
         */
        private val names = listOf("ngpProgress_slot")

        fun readFrom(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            TimeoutError.valueOf {
          var ngpProgressSlot: TimeoutError.values? = null

          // The loop ends once selectName matches none of the names, which includes reaching the
          // end of the object.
          while (true) {
            when (reader.selectName(names)) {
              // Buffered because NetworkErrorAdapter rewinds the reader, which needs the whole
              // object held. A JSON null or a missing key leaves the slot null.
              0 -> ngpProgressSlot =
                  NetworkErrorAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters) as
                  TimeoutError.values?
              else -> break
            }
          }

          return TimeoutError.valueOf(
            ngpProgressSlot
          )
        }

        fun writeTo(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: TimeoutError.valueOf
        ) {
          writer.name("ngpProgress_slot")
          NetworkErrorAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.values())
        }
    }

    object NetworkErrorAdapter : Adapter<Any> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any {
          return readFrom(reader, customScalarAdapters)
        }

        override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: Any
        ) {
          writeTo(writer, customScalarAdapters, value as TimeoutError.values)
        }

        private val names = listOf("__typename")

        fun readFrom(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            TimeoutError.values {
          var __typename: String? = null

          while (true) {
            when (reader.selectName(names)) {
              0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          // The type name decides which type conditions below apply. Without it this throws
          // IllegalStateException.
          check(__typename != null) {
            "__typename was not found"
          }

          // Each matching type condition reads the same object again from the start
          reader.rewind()

          var onNGPProgressSlot:
              TimeoutError.NetworkError? = null
          // True only when __typename is among the listed possible types. Otherwise this field
          // stays null.
          if (possibleTypes("NGPProgress_Slot").evaluate(customScalarAdapters.variables(), __typename)) {
            onNGPProgressSlot = SlotAdapter.readFrom(reader, customScalarAdapters)
          }
          // Rewind again so the next type condition also starts at the first field.
          reader.rewind()

          var onNGPProgressValidationError:
              TimeoutError.NoConnectionError? = null
          if (possibleTypes("NGPProgress_ValidationError").evaluate(customScalarAdapters.variables(), __typename)) {
            onNGPProgressValidationError = DescriptionAdapter.readFrom(reader, customScalarAdapters)
          }

          // Both fragment fields are null when __typename matches neither type.
          return TimeoutError.values(
            __typename,
            onNGPProgressSlot,
            onNGPProgressValidationError
          )
        }

        fun writeTo(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: TimeoutError.values
        ) {
          // __typename goes first. Then the fields of any present fragment are written flat into
          // the same object, mirroring how readFrom reread one object for each.
          writer.name("__typename")
          StringAdapter.toJson(writer, customScalarAdapters, value.valueOf())
          if (value.AuthFailureError() != null) {
            SlotAdapter.writeTo(writer, customScalarAdapters, value.AuthFailureError()!!)
          }
          if (value.NetworkError() != null) {
            DescriptionAdapter.writeTo(writer, customScalarAdapters, value.NetworkError()!!)
          }
        }
    }

    object SlotAdapter : Adapter<Any> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any {
          return readFrom(reader, customScalarAdapters)
        }

        override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: Any
        ) {
          writeTo(writer, customScalarAdapters, value as TimeoutError.NetworkError)
        }

        private val names = listOf("slotClientId", "currentSnapshot")

        /**
         * Both fields are required. A missing one fails with NullPointerException at the !! below.
         */
        fun readFrom(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            TimeoutError.NetworkError {
          var slotClientId: String? = null
          var currentSnapshot: TimeoutError.JSONException? = null

          while (true) {
            when (reader.selectName(names)) {
              0 -> slotClientId = StringAdapter.fromJson(reader, customScalarAdapters)
              // Buffered for the same reason as above: EventAdapter rewinds to hand the object to
              // the fragment reader.
              1 -> currentSnapshot = EventAdapter.obj(true).fromJson(reader, customScalarAdapters) as TimeoutError.JSONException
              else -> break
            }
          }

          return TimeoutError.NetworkError(
            slotClientId!!,
            currentSnapshot!!
          )
        }

        fun writeTo(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: TimeoutError.NetworkError
        ) {
          writer.name("slotClientId")
          StringAdapter.toJson(writer, customScalarAdapters, value.valueOf())
          writer.name("currentSnapshot")
          EventAdapter.obj(true).toJson(writer, customScalarAdapters, value.values())
        }
    }

    object EventAdapter : Adapter<Any> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any {
          return readFrom(reader, customScalarAdapters)
        }

        override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: Any
        ) {
          writeTo(writer, customScalarAdapters, value as TimeoutError.JSONException)
        }

        private val names = listOf("__typename")

        fun readFrom(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            TimeoutError.JSONException {
          var __typename: String? = null

          while (true) {
            when (reader.selectName(names)) {
              0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          check(__typename != null) {
            "__typename was not found"
          }

          // Rewind so the fragment reader sees the full object from its first field, including
          // __typename.
          reader.rewind()
          val event = ExtLogger.valueOf.JSONException.values(reader,
              customScalarAdapters)

          return TimeoutError.JSONException(
            __typename,
            event
          )
        }

        fun writeTo(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: TimeoutError.JSONException
        ) {
          writer.name("__typename")
          StringAdapter.toJson(writer, customScalarAdapters, value.AuthFailureError())
          // The fragment's fields share the object with __typename, and no separate object is
          // opened.
          ExtLogger.valueOf.JSONException.AuthFailureError(writer, customScalarAdapters, value.valueOf())
        }
    }

    object DescriptionAdapter : Adapter<Any> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any {
          return readFrom(reader, customScalarAdapters)
        }

        override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: Any
        ) {
          writeTo(writer, customScalarAdapters, value as TimeoutError.NoConnectionError)
        }

        private val names = listOf("description")

        /**
         * A missing or null description yields null rather than failing.
         */
        fun readFrom(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            TimeoutError.NoConnectionError {
          var description: String? = null

          while (true) {
            when (reader.selectName(names)) {
              0 -> description = NullableStringAdapter.fromJson(reader,
                  customScalarAdapters)
              else -> break
            }
          }

          return TimeoutError.NoConnectionError(
            description
          )
        }

        fun writeTo(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: TimeoutError.NoConnectionError
        ) {
          writer.name("description")
          NullableStringAdapter.toJson(writer, customScalarAdapters,
              value.JSONException())
        }
    }
}
