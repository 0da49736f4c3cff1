/*
 * Reads and writes the polymorphic result of a stat submission, where __typename decides which of
 * three branch objects is filled. ResultAdapter first scans the object for __typename. It then
 * rewinds and lets each branch adapter whose type condition matches read the same object again,
 * leaving the other branches null. The branch adapters share the outer object rather than opening
 * their own, so their write methods add fields to the object ResultAdapter is writing. As a
 * result, read depends on the reader being able to rewind three times within one object.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

/**
 * Adapters for StatOutcome: one for the result itself and one for each branch it can
 * take by __typename.
 */
class SubmitStatValueAdapters {
    object ResultAdapter: Adapter<StatOutcome> {
        /**
         * The first pass needs only __typename. The branch fields are left for the branch adapters
         * to read after rewinding.
         */
        private val RESPONSE_NAMES: List<String> = listOf("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StatOutcome {
            return read(reader, customScalarAdapters)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StatOutcome) {
            write(writer, customScalarAdapters, value)
        }

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StatOutcome {
            var __typename: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Without a type no branch can be chosen, so a missing __typename throws
            // IllegalStateException with this message instead of falling back to a default.
            check(__typename != null) { "__typename was not found" }

            // Each matching fragment is read again from the start of the object
            reader.rewind()
            // possibleTypes builds a condition that is true when __typename is in the named set,
            // and evaluate checks it against the operation variables and the type just read. For
            // example, with __typename NGPStat_UnknownStatDefinitionError only the middle branch
            // is read, and success and archivedStatDefinitionError stay null.
            val success = if (possibleTypes("NGPStat_SubmitStatValueSuccess").evaluate(
                    customScalarAdapters.variables(),
                    __typename)) {
                SuccessAdapter.read(reader, customScalarAdapters)
            } else null
            // The reader is reset before every check, matched or not, because a preceding branch
            // read has moved it past the fields that branch consumed.
            reader.rewind()
            val unknownStatDefinitionError = if (possibleTypes("NGPStat_UnknownStatDefinitionError").evaluate(
                    customScalarAdapters.variables(),
                    __typename)) {
                UnknownStatDefinitionErrorAdapter.read(reader, customScalarAdapters)
            } else null
            reader.rewind()
            val archivedStatDefinitionError = if (possibleTypes("NGPStat_ArchivedStatDefinitionError").evaluate(
                    customScalarAdapters.variables(),
                    __typename)) {
                ArchivedStatDefinitionErrorAdapter.read(reader, customScalarAdapters)
            } else null

            // When __typename matches none of the three sets, every branch is null and the outcome
            // carries only the type name.
            return StatOutcome(__typename, success, unknownStatDefinitionError, archivedStatDefinitionError)
        }

        /**
         * Writes __typename and then the fields of each non-null branch into one flat object with
         * no nesting, which mirrors how read pulls every branch from the same object.
         */
        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StatOutcome) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

            if (value.onNGPStat_SubmitStatValueSuccess != null) {
                SuccessAdapter.write(writer, customScalarAdapters, value.onNGPStat_SubmitStatValueSuccess);
            }
            if (value.onNGPStat_UnknownStatDefinitionError != null) {
                UnknownStatDefinitionErrorAdapter.write(writer, customScalarAdapters, value.onNGPStat_UnknownStatDefinitionError);
            }
            if (value.onNGPStat_ArchivedStatDefinitionError != null) {
                ArchivedStatDefinitionErrorAdapter.write(writer, customScalarAdapters, value.onNGPStat_ArchivedStatDefinitionError);
            }
        }
    }

    object SuccessAdapter: Adapter<StatOutcome.OnNGPStat_SubmitStatValueSuccess> {
        /**
         * The indices 0, 1 and 2 in read map to these names in this order.
         */
        private val RESPONSE_NAMES: List<String> = listOf("statDefinitionName", "statValue", "aggregatedStatValue")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StatOutcome.OnNGPStat_SubmitStatValueSuccess {
            return read(reader, customScalarAdapters)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StatOutcome.OnNGPStat_SubmitStatValueSuccess) {
            write(writer, customScalarAdapters, value)
        }

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StatOutcome.OnNGPStat_SubmitStatValueSuccess {
            var statDefinitionName: String? = null
            // statValue and aggregatedStatValue go through AnyAdapter, so they hold whatever JSON
            // value arrives (number, string, list or map) without a fixed Kotlin type.
            var statValue: Any? = null
            var aggregatedStatValue: Any? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> statDefinitionName = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> statValue = AnyAdapter.fromJson(reader, customScalarAdapters)
                    2 -> aggregatedStatValue = AnyAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // All three fields are required. A missing key makes its !! throw NullPointerException
            // even though the type check in ResultAdapter already passed.
            return StatOutcome.OnNGPStat_SubmitStatValueSuccess(statDefinitionName!!, statValue!!, aggregatedStatValue!!)
        }

        /**
         * There is no beginObject here, so these pairs land inside the object that
         * ResultAdapter.write is filling.
         */
        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StatOutcome.OnNGPStat_SubmitStatValueSuccess) {
            writer.name("statDefinitionName")
            StringAdapter.toJson(writer, customScalarAdapters, value.statDefinitionName)

            writer.name("statValue")
            AnyAdapter.toJson(writer, customScalarAdapters, value.statValue)

            writer.name("aggregatedStatValue")
            AnyAdapter.toJson(writer, customScalarAdapters, value.aggregatedStatValue)
        }
    }

    object UnknownStatDefinitionErrorAdapter: Adapter<StatOutcome.OnNGPStat_UnknownStatDefinitionError> {
        private val RESPONSE_NAMES: List<String> = listOf("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StatOutcome.OnNGPStat_UnknownStatDefinitionError {
            return read(reader, customScalarAdapters)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StatOutcome.OnNGPStat_UnknownStatDefinitionError) {
            write(writer, customScalarAdapters, value)
        }

        /**
         * This branch reads back only __typename, so a matched unknown-definition error carries no
         * detail beyond its type.
         */
        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StatOutcome.OnNGPStat_UnknownStatDefinitionError {
            var __typename: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // When reached through ResultAdapter this !! succeeds, because that adapter's check
            // already found __typename in the same object. A direct fromJson call on an object
            // without the key would throw.
            return StatOutcome.OnNGPStat_UnknownStatDefinitionError(__typename!!)
        }

        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StatOutcome.OnNGPStat_UnknownStatDefinitionError) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        }
    }

    object ArchivedStatDefinitionErrorAdapter: Adapter<StatOutcome.OnNGPStat_ArchivedStatDefinitionError> {
        private val RESPONSE_NAMES: List<String> = listOf("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StatOutcome.OnNGPStat_ArchivedStatDefinitionError {
            return read(reader, customScalarAdapters)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StatOutcome.OnNGPStat_ArchivedStatDefinitionError) {
            write(writer, customScalarAdapters, value)
        }

        /**
         * Same shape as the unknown-definition branch: only __typename is read, and it is
         * required.
         */
        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StatOutcome.OnNGPStat_ArchivedStatDefinitionError {
            var __typename: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return StatOutcome.OnNGPStat_ArchivedStatDefinitionError(__typename!!)
        }

        /**
         * Adds a __typename pair to whatever object the caller has open, in the same way as the
         * other branch writers.
         */
        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StatOutcome.OnNGPStat_ArchivedStatDefinitionError) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        }
    }
}
