/*
 * Reads and writes the nested GraphQL response data held in TimeoutError types, with one adapter
 * object for each level of the selection. TimeoutErrorAdapter reads the nullable ngpProgress_slot
 * field through NetworkErrorAdapter. NetworkErrorAdapter reads __typename first, rewinds the
 * reader, and then fills whichever type-condition branch matches, through SlotAdapter or
 * DescriptionAdapter. SlotAdapter passes currentSnapshot to EventAdapter, which also reads
 * __typename, rewinds, and hands the whole object to ExtLogger.CanSendEventAdapter. The rewinds
 * depend on each nested object being wrapped with obj(true), which buffers it before it is read;
 * writing walks the same tree in the same order, with no rewinds.
 */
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
          // fromJson and toJson take Any so these adapters can be chained through obj(). The cast
          // throws ClassCastException for any value that is not a TimeoutError.Data.
          writeTo(writer, customScalarAdapters, value as TimeoutError.Data)
        }

        /**
         * Position in this list is the number selectName returns. The loop in readFrom treats any
         * result other than 0 as the end of the object.
         */
        private val names = listOf("ngpProgress_slot")

        fun readFrom(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            TimeoutError.Data {
          // If the key never appears, this stays null. A JSON null is also accepted because of
          // nullable(). When a key repeats, the later value overwrites the earlier one.
          var ngpProgressSlot: TimeoutError.NgpProgress_slot? = null

          while (true) {
            when (reader.selectName(names)) {
              // obj(true) buffers the nested object before NetworkErrorAdapter reads it, so its
              // two rewinds can replay that object from its first key.
              0 -> ngpProgressSlot =
                  NetworkErrorAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters) as
                  TimeoutError.NgpProgress_slot?
              else -> break
            }
          }

          return TimeoutError.Data(
            ngpProgressSlot
          )
        }

        fun writeTo(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: TimeoutError.Data
        ) {
          writer.name("ngpProgress_slot")
          // When ngpProgress_slot is null, a JSON null is written. Otherwise obj(true) opens and
          // closes the nested object around NetworkErrorAdapter.writeTo.
          NetworkErrorAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.ngpProgress_slot)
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
          writeTo(writer, customScalarAdapters, value as TimeoutError.NgpProgress_slot)
        }

        private val names = listOf("__typename")

        fun readFrom(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            TimeoutError.NgpProgress_slot {
          var __typename: String? = null

          while (true) {
            when (reader.selectName(names)) {
              0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          // An object without __typename throws IllegalStateException here, because both branch
          // tests below depend on its value.
          check(__typename != null) {
            "__typename was not found"
          }

          // Each matching type condition reads the same object again from the start
          reader.rewind()

          var onNGPProgressSlot:
              TimeoutError.OnNGPProgress_Slot? = null
          // Example: for __typename "NGPProgress_Slot", only this test passes, so
          // onNGPProgressSlot is filled and onNGPProgressValidationError stays null. A typename
          // that matches neither condition leaves both branches null.
          if (possibleTypes("NGPProgress_Slot").evaluate(customScalarAdapters.variables(), __typename)) {
            onNGPProgressSlot = SlotAdapter.readFrom(reader, customScalarAdapters)
          }
          // Rewinds again so that DescriptionAdapter starts from the first key, not from wherever
          // SlotAdapter stopped reading.
          reader.rewind()

          var onNGPProgressValidationError:
              TimeoutError.OnNGPProgress_ValidationError? = null
          if (possibleTypes("NGPProgress_ValidationError").evaluate(customScalarAdapters.variables(), __typename)) {
            onNGPProgressValidationError = DescriptionAdapter.readFrom(reader, customScalarAdapters)
          }

          return TimeoutError.NgpProgress_slot(
            __typename,
            onNGPProgressSlot,
            onNGPProgressValidationError
          )
        }

        fun writeTo(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: TimeoutError.NgpProgress_slot
        ) {
          writer.name("__typename")
          StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
          // Branch fields are written into the same object as __typename, not into a nested one,
          // which mirrors how readFrom took them from that one object.
          if (value.onNGPProgress_Slot != null) {
            SlotAdapter.writeTo(writer, customScalarAdapters, value.onNGPProgress_Slot)
          }
          if (value.onNGPProgress_ValidationError != null) {
            DescriptionAdapter.writeTo(writer, customScalarAdapters, value.onNGPProgress_ValidationError)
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
          writeTo(writer, customScalarAdapters, value as TimeoutError.OnNGPProgress_Slot)
        }

        /**
         * Both keys are read in a single pass, in whatever order they arrive; any other key ends
         * the loop.
         */
        private val names = listOf("slotClientId", "currentSnapshot")

        fun readFrom(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            TimeoutError.OnNGPProgress_Slot {
          var slotClientId: String? = null
          var currentSnapshot: TimeoutError.CurrentSnapshot? = null

          while (true) {
            when (reader.selectName(names)) {
              0 -> slotClientId = StringAdapter.fromJson(reader, customScalarAdapters)
              // obj(true) buffers the snapshot object so that EventAdapter can rewind it after
              // reading __typename.
              1 -> currentSnapshot = EventAdapter.obj(true).fromJson(reader, customScalarAdapters) as TimeoutError.CurrentSnapshot
              else -> break
            }
          }

          // Unlike ngpProgress_slot, both fields are required here. !! throws NullPointerException
          // when slotClientId or currentSnapshot is missing from the response.
          return TimeoutError.OnNGPProgress_Slot(
            slotClientId!!,
            currentSnapshot!!
          )
        }

        fun writeTo(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: TimeoutError.OnNGPProgress_Slot
        ) {
          writer.name("slotClientId")
          StringAdapter.toJson(writer, customScalarAdapters, value.slotClientId)
          writer.name("currentSnapshot")
          // The snapshot is written as its own nested object, opened and closed by the obj(true)
          // wrapper.
          EventAdapter.obj(true).toJson(writer, customScalarAdapters, value.currentSnapshot)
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
          writeTo(writer, customScalarAdapters, value as TimeoutError.CurrentSnapshot)
        }

        private val names = listOf("__typename")

        fun readFrom(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            TimeoutError.CurrentSnapshot {
          var __typename: String? = null

          while (true) {
            when (reader.selectName(names)) {
              0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          // A snapshot without __typename fails here with IllegalStateException before its other
          // fields are parsed.
          check(__typename != null) {
            "__typename was not found"
          }

          // The buffered snapshot is replayed so that ExtLogger.CanSendEventAdapter reads the
          // object from its first key, not from where the __typename loop stopped.
          reader.rewind()
          val event = ExtLogger.CanSendEventAdapter.fromJson(reader,
              customScalarAdapters)

          return TimeoutError.CurrentSnapshot(
            __typename,
            event
          )
        }

        fun writeTo(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: TimeoutError.CurrentSnapshot
        ) {
          writer.name("__typename")
          StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
          // The snapshot's own fields are appended to the same object right after __typename,
          // matching the single object that readFrom consumed.
          ExtLogger.CanSendEventAdapter.toJson(writer, customScalarAdapters, value.snapshot)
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
          writeTo(writer, customScalarAdapters, value as TimeoutError.OnNGPProgress_ValidationError)
        }

        private val names = listOf("description")

        fun readFrom(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            TimeoutError.OnNGPProgress_ValidationError {
          var description: String? = null

          while (true) {
            when (reader.selectName(names)) {
              // NullableStringAdapter lets description be a JSON null. A missing key also leaves
              // it null, so this branch never fails on absent data.
              0 -> description = NullableStringAdapter.fromJson(reader,
                  customScalarAdapters)
              else -> break
            }
          }

          return TimeoutError.OnNGPProgress_ValidationError(
            description
          )
        }

        fun writeTo(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: TimeoutError.OnNGPProgress_ValidationError
        ) {
          writer.name("description")
          NullableStringAdapter.toJson(writer, customScalarAdapters,
              value.description)
        }
    }
}
