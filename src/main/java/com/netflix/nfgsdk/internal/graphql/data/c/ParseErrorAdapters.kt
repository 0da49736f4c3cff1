/*
 * These adapters read and write a login response whose "ngpLogin" value may be null or one of two
 * shapes, chosen by its __typename. NgpLoginAdapter reads that value with a buffered obj(true)
 * wrapper, which lets ParseErrorValuesAdapter read __typename first and then rewind. It rewinds
 * once before each shape's pass: LoginSuccess fields go to AccountAdapter and LoginFailure fields
 * go to CauseAdapter. AccountAdapter's nested "account" object uses the same read-then-rewind
 * order in NetworkErrorAdapter, which hands the whole object to FragmentAdapters.OwnerAdapter.
 * When writing, the shape adapters add their fields to the enclosing object without opening an
 * object of their own.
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
import com.netflix.nfgsdk.internal.graphql.data.ParseError

/**
 * Response adapters for the login result types of [ParseError].
 */
class ParseErrorAdapters {
    /**
     * Adapts the object holding "ngpLogin"; a JSON null there gives a result whose ngpLogin is
     * null.
     */
    object NgpLoginAdapter : Adapter<ParseError.JSONException> {
        private val RESPONSE_NAMES = listOf("ngpLogin")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ParseError.JSONException {
            var ngpLogin: ParseError.values? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // obj(true) buffers the object so the rewind calls in ParseErrorValuesAdapter
                    // work; nullable() accepts a JSON null without calling the inner adapter.
                    0 -> ngpLogin = ParseErrorValuesAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return ParseError.JSONException(
                ngpLogin
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ParseError.JSONException) {
            writer.name("ngpLogin")
            // AuthFailureError() supplies the ngpLogin value, which may be null.
            ParseErrorValuesAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.AuthFailureError())
        }
    }

    object ParseErrorValuesAdapter : Adapter<ParseError.values> {
        private val RESPONSE_NAMES = listOf("__typename")

        /**
         * Reads the object twice: first only __typename, then once per matching shape after a
         * rewind.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ParseError.values {
            var __typename: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Without __typename the shape cannot be chosen, so this throws IllegalStateException.
            check(__typename != null) {
                "__typename was not found"
            }
            // The first pass consumed the object's fields, so without this rewind AccountAdapter
            // would find no "account" name.
            reader.rewind()
            var account: ParseError.ParseError_2? = null
            var cause: ParseError.valueOf? = null
            // For example, __typename "LoginFailure" fails this check, so account stays null and
            // only the second pass fills cause.
            if (possibleTypes("LoginSuccess").evaluate(customScalarAdapters.variables(), __typename)) {
                account = AccountAdapter.fromJson(
                    reader,
                    customScalarAdapters
                )
            }
            // A second rewind is needed because the first shape's pass may already have read past
            // the fields.
            reader.rewind()
            if (possibleTypes("LoginFailure").evaluate(customScalarAdapters.variables(), __typename)) {
                cause = CauseAdapter.fromJson(
                    reader,
                    customScalarAdapters
                )
            }

            return ParseError.values(
                __typename,
                account,
                cause,
            )
        }

        /**
         * Writes __typename, then the fields of whichever shapes are present, all into the same
         * object.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ParseError.values) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.NetworkError())

            // valueOf() holds the LoginSuccess part and values() holds the LoginFailure part,
            // matching the adapters' types.
            if (value.valueOf() != null) {
                AccountAdapter.toJson(
                    writer,
                    customScalarAdapters,
                    value.valueOf()!!
                )
            }
            if (value.values() != null) {
                CauseAdapter.toJson(
                    writer,
                    customScalarAdapters,
                    value.values()!!
                )
            }
        }
    }

    /**
     * Reads the LoginSuccess shape, whose "account" field is required.
     */
    object AccountAdapter : Adapter<ParseError.ParseError_2> {
        private val RESPONSE_NAMES = listOf("account")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ParseError.ParseError_2 {
            var account: ParseError.NetworkError? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // Buffered so NetworkErrorAdapter can rewind inside the account object.
                    0 -> account = NetworkErrorAdapter.obj(true).fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // A LoginSuccess object without "account" throws at the !! below.
            return ParseError.ParseError_2(
                account!!,
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ParseError.ParseError_2) {
            writer.name("account")
            NetworkErrorAdapter.obj(true).toJson(writer, customScalarAdapters, value.values())
        }
    }

    object NetworkErrorAdapter : Adapter<ParseError.NetworkError> {
        private val RESPONSE_NAMES = listOf("__typename")

        /**
         * Reads __typename, then rewinds so the fragment adapter sees every field of the same
         * object.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ParseError.NetworkError {
            var __typename: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // A missing __typename throws IllegalStateException before any fragment parsing.
            check(__typename != null) {
                "__typename was not found"
            }
            reader.rewind()
            // The fragment is read from the same object, not from a named child field.
            val accountFragment = com.netflix.nfgsdk.internal.graphql.data.fragment.FragmentAdapters.OwnerAdapter.fromJson(
                reader,
                customScalarAdapters
            )

            return ParseError.NetworkError(
                __typename,
                accountFragment,
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ParseError.NetworkError) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.JSONException())
            // Writes the fragment's fields into the account object right after __typename, with no
            // name of their own.
            com.netflix.nfgsdk.internal.graphql.data.fragment.FragmentAdapters.OwnerAdapter.toJson(
                writer,
                customScalarAdapters,
                value.valueOf()
            )
        }
    }

    /**
     * Reads the LoginFailure shape; both "cause" and "__typename" are required.
     */
    object CauseAdapter : Adapter<ParseError.valueOf> {
        private val RESPONSE_NAMES = listOf("cause", "__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ParseError.valueOf {
            var cause: com.netflix.nfgsdk.internal.graphql.data.e.Logger? = null
            var __typename: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // The cause value is converted by LoginFailureCauseAdapter into a Logger
                    // value.
                    0 -> cause = com.netflix.nfgsdk.internal.graphql.data.e.a.LoginFailureCauseAdapter.fromJson(
                        reader,
                        customScalarAdapters
                    )

                    1 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // Throws if either field was absent; the order of fields in the JSON does not matter.
            return ParseError.valueOf(
                cause!!,
                __typename!!,
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ParseError.valueOf) {
            // NetworkError() supplies the cause and values() supplies the type name for writing.
            writer.name("cause")
            com.netflix.nfgsdk.internal.graphql.data.e.a.LoginFailureCauseAdapter.toJson(
                writer,
                customScalarAdapters,
                value.NetworkError()
            )
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.values())
        }
    }
}
