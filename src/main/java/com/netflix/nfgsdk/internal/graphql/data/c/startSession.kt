/*
 * Converts between JSON and the Logger types for the account field, through Apollo's Adapter
 * interface. AccountAdapter reads the top-level account key and passes the nested object,
 * buffered, to EventTypenameAdapter. That adapter captures __typename, rewinds, and lets
 * FragmentAdapters.OwnerAdapter read the remaining fields from the same object. Writing follows
 * the same path, with OwnerAdapter writing value.accountFields flat beside __typename.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.Logger

object startSession {
    object AccountAdapter : Adapter<Logger.AuthFailureError> {
        /**
         * selectName maps account to index 0 and returns -1 once the object ends, skipping any
         * other keys.
         */
        private val RESPONSE_NAMES: List<String> = listOf("account")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Logger.AuthFailureError {
            return read(reader, customScalarAdapters)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Logger.AuthFailureError) {
            write(writer, customScalarAdapters, value)
        }

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Logger.AuthFailureError {
            var account: Logger.NetworkError? = null

            while (true) {
                val selectName = reader.selectName(RESPONSE_NAMES)
                when (selectName) {
                    // obj(true) buffers the account object so that EventTypenameAdapter can rewind
                    // over it. nullable() maps a JSON null to a null account.
                    0 -> account = EventTypenameAdapter.obj(true).nullable()
                        .fromJson(reader, customScalarAdapters)
                    else -> {
                        // If account never appeared, the result carries null instead of failing.
                        return Logger.AuthFailureError(
                            account
                        )
                    }
                }
            }
        }

        /**
         * The caller must have opened the enclosing object. A null account is written as an
         * explicit JSON null.
         */
        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Logger.AuthFailureError) {
            writer.name("account")
            EventTypenameAdapter.obj(true).nullable()
                .toJson(writer, customScalarAdapters, value.account)
        }
    }

    object EventTypenameAdapter : Adapter<Logger.NetworkError> {
        private val RESPONSE_NAMES: List<String> = listOf("__typename")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Logger.NetworkError {
            return read(reader, customScalarAdapters)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Logger.NetworkError) {
            write(writer, customScalarAdapters, value)
        }

        /**
         * The first pass keeps only __typename. No type condition is checked, so every account
         * object is handed to OwnerAdapter once its type name is known.
         */
        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Logger.NetworkError {
            var typename:String? = null

            while (true) {
                val selectName = reader.selectName(RESPONSE_NAMES)
                when (selectName) {
                    0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> {
                        if (typename != null) {
                            // The fragment fields are read from the same object
                            reader.rewind()
                            val accountFragment = com.netflix.nfgsdk.internal.graphql.data.
                            fragment.FragmentAdapters.OwnerAdapter.fromJson(reader,
                                customScalarAdapters)
                            return Logger.NetworkError(
                                typename,
                                accountFragment
                            )
                        }
                        else {
                            // An account object without __typename cannot be completed, so parsing
                            // stops with an exception.
                            throw IllegalStateException("__typename was not found".toString())
                        }
                    }
                }
            }
        }

        /**
         * __typename is written first, then OwnerAdapter adds the accountFields values into the
         * same open object.
         */
        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Logger.NetworkError) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            com.netflix.nfgsdk.internal.graphql.data.
            fragment.FragmentAdapters.OwnerAdapter.toJson(writer,
                customScalarAdapters, value.accountFields)
        }
    }
}
