/*
 * Converts a user record between Apollo JSON and the PublicUser model by descending through three
 * adapters: PlayerIdentityAdapter hands the publicIdentity field to PublicIdentityAdapter, which
 * hands handle to HandleAdapter. Each adapter's fromJson and toJson only forward to its own read
 * and write, which work on the fields of an object the caller has already opened. At each nesting
 * step the obj() wrapper opens and closes the child object, and nullable() lets a JSON null stand
 * for an absent child. Required fields are checked only when the model is built, after the whole
 * object has been read.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Adapters for PublicUser and its nested publicIdentity and handle objects, each nested level
 * read and written as its own JSON object.
 */
class PlayerIdentityAdapters {
    object PlayerIdentityAdapter: Adapter<PublicUser> {
        /**
         * The order of this list sets the indices matched in read: selectName giving 0 means id,
         * and 1 means publicIdentity.
         */
        private val RESPONSE_NAMES: List<String> = listOf("id", "publicIdentity")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicUser {
            return read(reader, customScalarAdapters)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicUser) {
            write(writer, customScalarAdapters, value)
        }

        /**
         * Fields are taken in whatever order they arrive, and a repeated key overwrites the
         * earlier value. The loop ends on any result other than 0 or 1.
         */
        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicUser {
            var id: String? = null
            var publicIdentity: PublicUser.PublicIdentity? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> publicIdentity = PublicIdentityAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // id is required, so an object with no id key makes the !! throw NullPointerException.
            // A missing publicIdentity simply stays null.
            return PublicUser(id!!, publicIdentity)
        }

        /**
         * Writes only name/value pairs. The enclosing beginObject and endObject come from the
         * caller, for example an obj() wrapper.
         */
        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicUser) {
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)

            writer.name("publicIdentity")
            // A null publicIdentity is written as a JSON null rather than left out, so the key is
            // present in every output.
            PublicIdentityAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.publicIdentity)
        }
    }

    object PublicIdentityAdapter: Adapter<PublicUser.PublicIdentity> {
        private val RESPONSE_NAMES: List<String> = listOf("__typename", "handle")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicUser.PublicIdentity {
            return read(reader, customScalarAdapters)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicUser.PublicIdentity) {
            write(writer, customScalarAdapters, value)
        }

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicUser.PublicIdentity {
            var __typename: String? = null
            var handle: PublicUser.Handle? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> handle = HandleAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // __typename must be present or the !! throws, while handle may be absent.
            return PublicUser.PublicIdentity(__typename!!, handle)
        }

        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicUser.PublicIdentity) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

            writer.name("handle")
            HandleAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.handle)
        }
    }

    object HandleAdapter: Adapter<PublicUser.Handle> {
        private val RESPONSE_NAMES: List<String> = listOf("fullHandle")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicUser.Handle {
            return read(reader, customScalarAdapters)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicUser.Handle) {
            write(writer, customScalarAdapters, value)
        }

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicUser.Handle {
            var fullHandle: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // Unlike the other two levels, fullHandle is optional and read with
                    // NullableStringAdapter. A JSON null or a missing key both give a Handle whose
                    // fullHandle is null.
                    0 -> fullHandle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return PublicUser.Handle(fullHandle)
        }

        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicUser.Handle) {
            // The key is written even when fullHandle is null, which gives "fullHandle": null.
            writer.name("fullHandle")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.fullHandle)
        }
    }
}
