/*
 * Three stateless Apollo adapters convert a progress-slots response between JSON and data objects,
 * nested one inside the next. SlotsAdapter reads the array under "ngpProgress_slots" and passes
 * each element to SlotAdapter. SlotAdapter reads a "slotClientId" string and passes the
 * "currentSnapshot" object to IdAdapter, which reads its "id" string. Each fromJson loops over
 * selectName until it returns an index it does not match, then builds the result. Every field is
 * required, so a missing key fails at its !! with a NullPointerException.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.EventSender

/**
 * Response adapters for the progress slot types of [EventSender].
 */
class EventSenderAdapters {
    /**
     * Adapts the top-level data object, whose only field is the list of slots.
     */
    object SlotsAdapter : Adapter<EventSender.Data> {
        private val RESPONSE_NAMES = listOf("ngpProgress_slots")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventSender.Data {
            var slots: List<EventSender.NgpProgress_slot>? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // The obj().list() wrapping means the value must be a JSON array of objects;
                    // the wrapper opens and closes each object around SlotAdapter's field reads.
                    0 -> slots = SlotAdapter.obj().list().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // If "ngpProgress_slots" never appeared, slots is still null and the !! below throws.
            return EventSender.Data(
                slots!!,
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventSender.Data) {
            writer.name("ngpProgress_slots")
            // Writes the list in the same array-of-objects shape that fromJson reads, so a written
            // value can be read back.
            SlotAdapter.obj().list().toJson(writer, customScalarAdapters, value.ngpProgress_slots)
        }
    }

    object SlotAdapter : Adapter<EventSender.NgpProgress_slot> {
        private val RESPONSE_NAMES = listOf("slotClientId", "currentSnapshot")

        /**
         * Field order in the JSON does not matter, since each name is matched by its index in
         * RESPONSE_NAMES.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventSender.NgpProgress_slot {
            var slotClientId: String? = null
            var currentSnapshot: EventSender.CurrentSnapshot? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> slotClientId = StringAdapter.fromJson(reader, customScalarAdapters)
                    // The snapshot is a nested JSON object, so IdAdapter is wrapped with obj() to
                    // consume its braces.
                    1 -> currentSnapshot = IdAdapter.obj().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // Both fields must have been seen; either one missing throws here.
            return EventSender.NgpProgress_slot(
                slotClientId!!,
                currentSnapshot!!,
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventSender.NgpProgress_slot) {
            writer.name("slotClientId")
            StringAdapter.toJson(writer, customScalarAdapters, value.slotClientId)
            writer.name("currentSnapshot")
            // Writes the snapshot as a nested object holding only "id".
            IdAdapter.obj().toJson(writer, customScalarAdapters, value.currentSnapshot)
        }
    }

    object IdAdapter : Adapter<EventSender.CurrentSnapshot> {
        private val RESPONSE_NAMES = listOf("id")

        /**
         * Reads only "id"; a missing "id" makes the !! below throw.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventSender.CurrentSnapshot {
            var id: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return EventSender.CurrentSnapshot(
                id!!,
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventSender.CurrentSnapshot) {
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
        }
    }
}
