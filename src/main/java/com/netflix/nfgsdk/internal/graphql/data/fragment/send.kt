package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes

class send {
    /**
     * read and write work on the fields of an already opened JSON object; obj() adds the
     * surrounding begin and end. write emits every field, nulls included.
     */
    object VolleyErrorAdapter : Adapter<VolleyError> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VolleyError =
      read(reader, customScalarAdapters)

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: VolleyError,
        ) = write(writer, customScalarAdapters, value)

        /**
         * A name's position here is its branch number in read. Adding, removing or reordering a
         * name means changing the when branches to match.
         */
        private val RESPONSENAMES = listOf("guid", "userId", "name", "isAccountOwner", "isKids", "isPinLocked", "primaryLanguage", "avatar", "publicIdentity", "publicIdentityConfiguration")

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VolleyError {
            var guid: String? = null
            var userId: String? = null
            var name: String? = null
            var isAccountOwner: Boolean? = null
            var isKids: Boolean? = null
            var isPinLocked: Boolean? = null
            var primaryLanguage: String? = null
            var avatar: VolleyError.AuthFailureError? = null
            var publicIdentity: VolleyError.Request? = null
            var publicIdentityConfiguration: VolleyError.ResourceLocationType? = null

            while (true) {
                // Names are matched by value, so field order in the input does not matter. Any
                // result that is not a listed index ends the loop, and fields never seen stay
                // null.
                when (reader.selectName(RESPONSENAMES)) {
                    0 -> guid = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> userId = StringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    3 -> isAccountOwner = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    4 -> isKids = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    5 -> isPinLocked = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    6 -> primaryLanguage = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // A JSON null gives a null avatar. A present object is read by
                    // AuthFailureErrorAdapter between its own braces.
                    7 -> avatar = AuthFailureErrorAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                    8 -> publicIdentity = RequestAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                    // obj(true) buffers the whole object, which the rewind() calls in
                    // ResourceLocationTypeAdapter.read depend on. avatar and publicIdentity use
                    // plain obj() because their readers never rewind.
                    9 -> publicIdentityConfiguration = ResourceLocationTypeAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return VolleyError(
                guid = guid!!,
                userId = userId!!,
                name = name,
                isAccountOwner = isAccountOwner,
                isKids = isKids,
                isPinLocked = isPinLocked,
                primaryLanguage = primaryLanguage,
                avatar = avatar,
                publicIdentity = publicIdentity,
                publicIdentityConfiguration = publicIdentityConfiguration,
            )
        }

        fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: VolleyError,
        ) {
            // Keys are written in the same order as RESPONSENAMES, and null values are written as
            // JSON null, so all ten keys always appear.
            writer.name("guid")
            StringAdapter.toJson(writer, customScalarAdapters, value.guid)
            writer.name("userId")
            StringAdapter.toJson(writer, customScalarAdapters, value.userId)
            writer.name("name")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
            writer.name("isAccountOwner")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isAccountOwner)
            writer.name("isKids")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isKids)
            writer.name("isPinLocked")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isPinLocked)
            writer.name("primaryLanguage")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.primaryLanguage)
            writer.name("avatar")
            AuthFailureErrorAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.avatar)
            writer.name("publicIdentity")
            RequestAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.publicIdentity)
            writer.name("publicIdentityConfiguration")
            ResourceLocationTypeAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.publicIdentityConfiguration)
        }
    }

    object AuthFailureErrorAdapter : Adapter<VolleyError.AuthFailureError> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VolleyError.AuthFailureError =
      read(reader, customScalarAdapters)

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: VolleyError.AuthFailureError,
        ) = write(writer, customScalarAdapters, value)

        /**
         * url is optional; an absent key and a JSON null both give a null url.
         */
        private val RESPONSENAMES = listOf("url")

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VolleyError.AuthFailureError {
            var url: String? = null

            while (true) {
                when (reader.selectName(RESPONSENAMES)) {
                    0 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return VolleyError.AuthFailureError(
                url = url,
            )
        }

        fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: VolleyError.AuthFailureError,
        ) {
            writer.name("url")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
        }
    }

    object RequestAdapter : Adapter<VolleyError.Request> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VolleyError.Request =
      read(reader, customScalarAdapters)

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: VolleyError.Request,
        ) = write(writer, customScalarAdapters, value)

        private val RESPONSENAMES = listOf("handle")

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VolleyError.Request {
            var handle: VolleyError.JSONException? = null

            while (true) {
                when (reader.selectName(RESPONSENAMES)) {
                    // handle is a nested object that may be null. Plain obj() is enough because
                    // JSONExceptionAdapter.read never rewinds.
                    0 -> handle = JSONExceptionAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return VolleyError.Request(
                handle = handle,
            )
        }

        fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: VolleyError.Request,
        ) {
            writer.name("handle")
            JSONExceptionAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.handle)
        }
    }

    object JSONExceptionAdapter : Adapter<VolleyError.JSONException> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      VolleyError.JSONException {
      return read(reader, customScalarAdapters)
      }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: VolleyError.JSONException,
        ) {
            write(writer, customScalarAdapters, value)
        }

        private val RESPONSENAMES = listOf("fullHandle")

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VolleyError.JSONException {
            var fullHandle: String? = null

            while (true) {
                when (reader.selectName(RESPONSENAMES)) {
                    0 -> fullHandle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return VolleyError.JSONException(
                fullHandle = fullHandle,
            )
        }

        fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: VolleyError.JSONException,
        ) {
            writer.name("fullHandle")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.fullHandle)
        }
    }

    /**
     * Reads an object whose shape depends on __typename. The object is scanned once to find
     * __typename and then once more per possible fragment, so the reader it gets must support
     * rewind().
     */
    object ResourceLocationTypeAdapter : Adapter<VolleyError.ResourceLocationType> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      VolleyError.ResourceLocationType {
      return read(reader, customScalarAdapters)
      }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: VolleyError.ResourceLocationType,
        ) {
            write(writer, customScalarAdapters, value)
        }

        private val RESPONSENAMES = listOf("__typename")

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VolleyError.ResourceLocationType {
            var __typename: String? = null

            while (true) {
                when (reader.selectName(RESPONSENAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // Without __typename no fragment can be chosen, so a missing value fails here with
            // IllegalStateException rather than yielding both fragments as null.
            check(__typename != null) {
                "__typename was not found"
            }
            // Each matching type reads the object again from its start
            reader.rewind()
            var upiConfiguration: VolleyError.NoConnectionError? = null
            // True only when __typename names UPIConfiguration. Any type name matching neither
            // check leaves both fragments null.
            if (possibleTypes("UPIConfiguration").evaluate(customScalarAdapters.variables(), __typename)) {
                // read is called directly rather than through obj(). The reader is already inside
                // the object, and the fragment's fields sit at the same level as __typename.
                upiConfiguration = NoConnectionErrorAdapter.read(reader, customScalarAdapters) 
            }
            // The previous fragment read may have consumed fields, so the reader goes back to the
            // start before the next fragment looks for its own fields.
            reader.rewind()
            var featureUnavailable: VolleyError.NetworkError? = null
            if (possibleTypes("FeatureUnavailable").evaluate(customScalarAdapters.variables(), __typename)) {
                featureUnavailable = NetworkErrorAdapter.read(reader, customScalarAdapters)
                
            }

            return VolleyError.ResourceLocationType(
                __typename = __typename,
                upiConfiguration = upiConfiguration,
                featureUnavailable = featureUnavailable,
            )
        }

        fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: VolleyError.ResourceLocationType,
        ) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            // Fragment fields go into the same JSON object right after __typename, with no name()
            // and no nesting, which is where read looks for them. A null fragment writes nothing.
            if (value.upiConfiguration != null) {
                NoConnectionErrorAdapter.write(writer, customScalarAdapters, value.upiConfiguration)
            }
            if (value.featureUnavailable != null) {
                NetworkErrorAdapter.write(writer, customScalarAdapters, value.featureUnavailable)
            }
        }
    }

    object NoConnectionErrorAdapter : Adapter<VolleyError.NoConnectionError> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VolleyError.NoConnectionError =
      read(reader, customScalarAdapters)

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: VolleyError.NoConnectionError,
        ) = write(writer, customScalarAdapters, value)

        private val RESPONSENAMES = listOf("handleConfiguration")

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VolleyError.NoConnectionError {
            var handleConfiguration: VolleyError.valueOf? = null

            while (true) {
                when (reader.selectName(RESPONSENAMES)) {
                    // Buffered for the same reason as publicIdentityConfiguration:
                    // ValueOfAdapter.read rewinds the reader once per fragment.
                    0 -> handleConfiguration = ValueOfAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return VolleyError.NoConnectionError(
                handleConfiguration = handleConfiguration,
            )
        }

        fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: VolleyError.NoConnectionError,
        ) {
            writer.name("handleConfiguration")
            ValueOfAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.handleConfiguration)
        }
    }

    /**
     * Same two-pass __typename scheme as ResourceLocationTypeAdapter, choosing between
     * UPIHandleConfiguration and FeatureConfigurationUnavailable.
     */
    object ValueOfAdapter : Adapter<VolleyError.valueOf> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VolleyError.valueOf =
      read(reader, customScalarAdapters)

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: VolleyError.valueOf,
        ) = write(writer, customScalarAdapters, value)

        private val RESPONSENAMES = listOf("__typename")

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VolleyError.valueOf {
            var __typename: String? = null

            while (true) {
                when (reader.selectName(RESPONSENAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            check(__typename != null) {
                "__typename was not found"
            }
            // Each matching type reads the object again from its start
            reader.rewind()
            var upiHandleConfiguration: VolleyError.ParseError? = null
            // Each fragment adapter skips the __typename key and any other key it does not list.
            if (possibleTypes("UPIHandleConfiguration").evaluate(customScalarAdapters.variables(), __typename)) {
                upiHandleConfiguration = ParseErrorAdapter.read(reader, customScalarAdapters) 
            }
            reader.rewind()
            var featureConfigurationUnavailable: VolleyError.values? = null
            if (possibleTypes("FeatureConfigurationUnavailable").evaluate(customScalarAdapters.variables(), __typename)) {
                featureConfigurationUnavailable = ValuesAdapter.read(reader, customScalarAdapters)
                
            }

            return VolleyError.valueOf(
                __typename = __typename,
                upiHandleConfiguration = upiHandleConfiguration,
                featureConfigurationUnavailable = featureConfigurationUnavailable,
            )
        }

        fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: VolleyError.valueOf,
        ) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            if (value.upiHandleConfiguration != null) {
                ParseErrorAdapter.write(writer, customScalarAdapters, value.upiHandleConfiguration)
            }
            if (value.featureConfigurationUnavailable != null) {
                ValuesAdapter.write(writer, customScalarAdapters, value.featureConfigurationUnavailable)
            }
        }
    }

    object ParseErrorAdapter : Adapter<VolleyError.ParseError> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VolleyError.ParseError =
      read(reader, customScalarAdapters)

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: VolleyError.ParseError,
        ) = write(writer, customScalarAdapters, value)

        /**
         * Only isHandleRequired is required. The length limits and the pattern may each be null,
         * and nothing here checks that the minimum is below the maximum.
         */
        private val RESPONSENAMES = listOf("handleMinLength", "handleMaxLength", "handlePattern", "isHandleRequired")

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VolleyError.ParseError {
            var handleMinLength: Int? = null
            var handleMaxLength: Int? = null
            var handlePattern: String? = null
            var isHandleRequired: Boolean? = null

            while (true) {
                when (reader.selectName(RESPONSENAMES)) {
                    0 -> handleMinLength = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    1 -> handleMaxLength = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    2 -> handlePattern = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // BooleanAdapter does not accept null, so a JSON null fails here. An absent
                    // key fails at the !! below instead.
                    3 -> isHandleRequired = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return VolleyError.ParseError(
                handleMinLength = handleMinLength,
                handleMaxLength = handleMaxLength,
                handlePattern = handlePattern,
                isHandleRequired = isHandleRequired!!,
            )
        }

        fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: VolleyError.ParseError,
        ) {
            writer.name("handleMinLength")
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.handleMinLength)
            writer.name("handleMaxLength")
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.handleMaxLength)
            writer.name("handlePattern")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.handlePattern)
            writer.name("isHandleRequired")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.isHandleRequired)
        }
    }

    /**
     * Reads the same single reason field as NetworkErrorAdapter but builds VolleyError.values, the
     * FeatureConfigurationUnavailable fragment of valueOf.
     */
    object ValuesAdapter : Adapter<VolleyError.values> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VolleyError.values =
      read(reader, customScalarAdapters)

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: VolleyError.values,
        ) = write(writer, customScalarAdapters, value)

        private val RESPONSENAMES = listOf("reason")

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VolleyError.values {
            var reason: String? = null

            while (true) {
                when (reader.selectName(RESPONSENAMES)) {
                    0 -> reason = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return VolleyError.values(
                reason = reason,
            )
        }

        fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: VolleyError.values,
        ) {
            writer.name("reason")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.reason)
        }
    }

    /**
     * Builds VolleyError.NetworkError, the FeatureUnavailable fragment of ResourceLocationType. An
     * absent or null reason gives null.
     */
    object NetworkErrorAdapter : Adapter<VolleyError.NetworkError> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VolleyError.NetworkError =
      read(reader, customScalarAdapters)

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: VolleyError.NetworkError,
        ) = write(writer, customScalarAdapters, value)

        private val RESPONSENAMES = listOf("reason")

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VolleyError.NetworkError {
            var reason: String? = null

            while (true) {
                when (reader.selectName(RESPONSENAMES)) {
                    0 -> reason = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return VolleyError.NetworkError(
                reason = reason,
            )
        }

        fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: VolleyError.NetworkError,
        ) {
            writer.name("reason")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.reason)
        }
    }
}
