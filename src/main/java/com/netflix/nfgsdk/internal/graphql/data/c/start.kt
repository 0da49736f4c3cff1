/*
 * Converts between JSON and the ServerError types for the ngpProgress_deleteSlot response, through
 * Apollo's Adapter interface. DeleteSlotProgressAdapter reads the top-level field and hands the
 * nested object to DeleteSlotResultAdapter. That adapter first captures __typename. Then, for each
 * type condition that matches, it rewinds and lets CurrentSnapshotAdapter, SlotIdsAdapter or
 * DescriptionAdapter read their own fields from that same object. CurrentSnapshotAdapter nests
 * TypenameEventAdapter, which rewinds again so ExtLogger.CanSendEventAdapter can read the shared
 * fields. Writing mirrors this path, with every branch writing its fields flat into an object that
 * its caller has already opened.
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
import com.netflix.nfgsdk.internal.graphql.data.ServerError
import com.netflix.nfgsdk.internal.graphql.data.fragment.ExtLogger

/**
 * Holds no state, so every adapter inside is a stateless singleton that can be reused across
 * responses.
 */
object start {
    object DeleteSlotProgressAdapter : Adapter<ServerError.Data> {
        /**
         * selectName returns an index into this list, so 0 means ngpProgress_deleteSlot and -1
         * means the object has ended. Keys that are not in the list are skipped.
         */
        private val RESPONSE_NAMES: List<String> = listOf("ngpProgress_deleteSlot")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerError.Data {
            return read(reader, customScalarAdapters)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerError.Data) {
            write(writer, customScalarAdapters, value)
        }

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerError.Data {
            var deleteSlotResult: ServerError.NgpProgressDeleteSlot? = null

            while (true) {
                val selectName = reader.selectName(RESPONSE_NAMES)
                when (selectName) {
                    // obj(true) buffers the nested object so that DeleteSlotResultAdapter can
                    // rewind over it. nullable() turns a JSON null into a null field.
                    0 -> deleteSlotResult = DeleteSlotResultAdapter.obj(true).nullable()
                        .fromJson(reader, customScalarAdapters)
                    else -> {
                        // Reached once the object ends. If the key never appeared, the result
                        // carries null rather than failing.
                        return ServerError.Data(
                            deleteSlotResult
                        )
                    }
                }
            }
        }

        /**
         * Writes only the name and value, so the caller must already have opened the enclosing
         * object. A null ngpProgress_deleteSlot is written as an explicit JSON null.
         */
        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerError.Data) {
            writer.name("ngpProgress_deleteSlot")
            DeleteSlotResultAdapter.obj(true).nullable()
                .toJson(writer, customScalarAdapters, value.ngpProgress_deleteSlot)
        }
    }

    object DeleteSlotResultAdapter : Adapter<ServerError.NgpProgressDeleteSlot> {
        private val RESPONSE_NAMES: List<String> = listOf("__typename")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerError.NgpProgressDeleteSlot {
            return read(reader, customScalarAdapters)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerError.NgpProgressDeleteSlot) {
            write(writer, customScalarAdapters, value)
        }

        /**
         * The first pass keeps only __typename and skips every other key, because the branch
         * fields cannot be routed until the type is known.
         */
        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerError.NgpProgressDeleteSlot {
            var typename: String? = null
            var currentSnapshot: ServerError.OnNGPProgress_SlotConflictError? = null
            var slotIds: ServerError.OnNGPProgress_DeleteSlotSuccess? = null
            // Holds the validation-error branch and stays null unless __typename matches that
            // type.
            var descriptionAdapter: ServerError.OnNGPProgress_ValidationError? = null

            while (true) {
                val selectName = reader.selectName(RESPONSE_NAMES)
                when (selectName) {
                    0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> {
                        if (typename != null) {
                            // Each inline fragment is read again from the start of the object
                            reader.rewind()
                            // evaluate tests whether typename is among the listed possible types.
                            // For example, a __typename of NGPProgress_DeleteSlotSuccess fails
                            // this check and leaves currentSnapshot null, then passes the next
                            // check.
                            if (possibleTypes("NGPProgress_SlotConflictError").evaluate(
                                    customScalarAdapters.variables(), typename)){
                                currentSnapshot =
                                    CurrentSnapshotAdapter.read(reader, customScalarAdapters)
                            }
                            // A branch read runs to the end of the object, so this rewind is
                            // needed before the next check whether or not the previous branch was
                            // read.
                            reader.rewind()
                            if (possibleTypes("NGPProgress_DeleteSlotSuccess").evaluate(
                                    customScalarAdapters.variables(), typename)){
                                slotIds =
                                    SlotIdsAdapter.read(reader, customScalarAdapters)
                            }
                            reader.rewind()
                            if (possibleTypes("NGPProgress_ValidationError").evaluate(
                                    customScalarAdapters.variables(), typename)){
                                descriptionAdapter =
                                    DescriptionAdapter.read(reader, customScalarAdapters)
                            }
                            // Only the branches whose type condition matched are non-null. A
                            // __typename matching none of the three yields a result with only the
                            // type name set.
                            return ServerError.NgpProgressDeleteSlot(
                                typename,
                                currentSnapshot,
                                slotIds,
                                descriptionAdapter
                            )
                        }
                        else {
                            // Without __typename no branch can be chosen, so parsing stops with an
                            // exception instead of returning an empty result.
                            throw IllegalStateException("__typename was not found".toString())
                        }
                    }
                }
            }
        }

        /**
         * The branch fields are written beside __typename in the same object rather than nested,
         * matching how read takes them from one object. Null branches write nothing.
         */
        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerError.NgpProgressDeleteSlot) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            if (value.onNGPProgress_SlotConflictError != null) {
                CurrentSnapshotAdapter.write(writer, customScalarAdapters, value.onNGPProgress_SlotConflictError)
            }
            if (value.onNGPProgress_DeleteSlotSuccess != null) {
                SlotIdsAdapter.write(writer, customScalarAdapters, value.onNGPProgress_DeleteSlotSuccess)
            }
            if (value.onNGPProgress_ValidationError != null) {
                DescriptionAdapter.write(writer, customScalarAdapters, value.onNGPProgress_ValidationError)
            }
        }
    }

    /**
     * Reads and writes the slot-conflict branch; its only field is currentSnapshot.
     */
    object CurrentSnapshotAdapter : Adapter<ServerError.OnNGPProgress_SlotConflictError> {
        private val RESPONSE_NAMES: List<String> = listOf("currentSnapshot")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerError.OnNGPProgress_SlotConflictError {
            return read(reader, customScalarAdapters)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerError.OnNGPProgress_SlotConflictError) {
            write(writer, customScalarAdapters, value)
        }

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerError.OnNGPProgress_SlotConflictError {
            var currentSnapshot:ServerError.CurrentSnapshot? = null

            while (true) {
                val selectName = reader.selectName(RESPONSE_NAMES)
                when (selectName) {
                    // Buffering is needed here too, because TypenameEventAdapter rewinds over the
                    // currentSnapshot object.
                    0 -> currentSnapshot = TypenameEventAdapter.obj(true).nullable()
                        .fromJson(reader, customScalarAdapters)
                    else -> {
                        // An absent or null currentSnapshot leaves the branch present but with a
                        // null snapshot.
                        return ServerError.OnNGPProgress_SlotConflictError(
                            currentSnapshot
                        )
                    }
                }
            }
        }

        /**
         * Writes into the object opened above DeleteSlotResultAdapter, next to __typename. A null
         * snapshot becomes an explicit JSON null.
         */
        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerError.OnNGPProgress_SlotConflictError) {
            writer.name("currentSnapshot")
            TypenameEventAdapter.obj(true).nullable()
                .toJson(writer, customScalarAdapters, value.currentSnapshot)
        }
    }

    object TypenameEventAdapter : Adapter<ServerError.CurrentSnapshot> {
        private val RESPONSE_NAMES: List<String> = listOf("__typename")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerError.CurrentSnapshot {
            return read(reader, customScalarAdapters)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerError.CurrentSnapshot) {
            write(writer, customScalarAdapters, value)
        }

        /**
         * Unlike DeleteSlotResultAdapter, there is no type check here. Once __typename is found,
         * the whole object is always passed on to CanSendEventAdapter.
         */
        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerError.CurrentSnapshot {
            var typename:String? = null

            while (true) {
                val selectName = reader.selectName(RESPONSE_NAMES)
                when (selectName) {
                    0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> {
                        if (typename != null) {
                            // The fragment fields are read from the same object
                            reader.rewind()
                            val event = ExtLogger
                                .CanSendEventAdapter
                                .fromJson(reader, customScalarAdapters)
                            return ServerError.CurrentSnapshot(
                                typename,
                                event
                            )
                        }
                        else {
                            // A buffered snapshot object that lacks __typename fails here, before
                            // CanSendEventAdapter is ever called.
                            throw IllegalStateException("__typename was not found".toString())
                        }
                    }
                }
            }
        }

        /**
         * __typename goes first, then CanSendEventAdapter writes the fields of value.snapshot into
         * the same open object.
         */
        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerError.CurrentSnapshot) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            ExtLogger
                .CanSendEventAdapter
                .toJson(writer, customScalarAdapters, value.snapshot)
        }
    }

    object SlotIdsAdapter : Adapter<ServerError.OnNGPProgress_DeleteSlotSuccess> {
        /**
         * Index 0 is slotClientId and index 1 is lastSnapshotId. The keys may arrive in either
         * order.
         */
        private val RESPONSE_NAMES: List<String> = listOf("slotClientId", "lastSnapshotId")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerError.OnNGPProgress_DeleteSlotSuccess {
            return read(reader, customScalarAdapters)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerError.OnNGPProgress_DeleteSlotSuccess) {
            write(writer, customScalarAdapters, value)
        }

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerError.OnNGPProgress_DeleteSlotSuccess {
            var slotClientId: String? = null
            var lastSnapshotId: String? = null

            while (true) {
                val selectName = reader.selectName(RESPONSE_NAMES)
                when (selectName) {
                    0 -> slotClientId = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> lastSnapshotId = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> {
                        // Both ids are required. If either key was absent, !! throws
                        // NullPointerException instead of producing a partial result.
                        return ServerError.OnNGPProgress_DeleteSlotSuccess(
                            slotClientId!!,
                            lastSnapshotId!!
                        )
                    }
                }
            }
        }

        /**
         * Both ids are always written, in a fixed order, into the object that the caller opened.
         */
        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerError.OnNGPProgress_DeleteSlotSuccess) {
            writer.name("slotClientId")
            StringAdapter.toJson(writer, customScalarAdapters, value.slotClientId)
            writer.name("lastSnapshotId")
            StringAdapter.toJson(writer, customScalarAdapters, value.lastSnapshotId)
        }
    }

    object DescriptionAdapter : Adapter<ServerError.OnNGPProgress_ValidationError> {
        private val RESPONSE_NAMES: List<String> = listOf("description")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerError.OnNGPProgress_ValidationError {
            return read(reader, customScalarAdapters)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerError.OnNGPProgress_ValidationError) {
            write(writer, customScalarAdapters, value)
        }

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServerError.OnNGPProgress_ValidationError {
            var description: String? = null

            while (true) {
                val selectName = reader.selectName(RESPONSE_NAMES)
                when (selectName) {
                    // NullableStringAdapter accepts a JSON null, so description can be null even
                    // when the key is present. An absent key also leaves it null.
                    0 -> description = NullableStringAdapter
                        .fromJson(reader, customScalarAdapters)
                    else -> {
                        return ServerError.OnNGPProgress_ValidationError(
                            description
                        )
                    }
                }
            }
        }

        /**
         * A null description is written as an explicit JSON null rather than being omitted.
         */
        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServerError.OnNGPProgress_ValidationError) {
            writer.name("description")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
        }
    }
}
