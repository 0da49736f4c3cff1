/*
 * Converts JSON into ProfileFields and its nested types and back, using the Apollo Adapter
 * interface. Each adapter's read walks the names of a JSON object that is already open, keeps
 * values in nullable locals and builds the value when selectName reports the end of the object.
 * Each write emits only name and value pairs; opening and closing the object is left to the obj()
 * wrapper. Nesting follows the types: the profile reads its avatar, publicIdentity and
 * publicIdentityConfiguration, the identity reads its handle, and each configuration reads typed
 * branches. Two adapters read __typename first, rewind, then read the same object again through
 * each branch whose type matches, so their callers must wrap them with obj(true).
 */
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

/**
 * Holds only nested adapter objects. Each one keeps no state apart from its constant RESPONSENAMES
 * list, so one instance can serve any number of reads and writes.
 */
class send {
    /**
     * Adapts ProfileFields, the outermost object here: guid and userId are required, the other
     * eight fields may be null, and the three nested objects go to other adapters in this class.
     */
    object VolleyErrorAdapter : Adapter<ProfileFields> {
        /**
         * fromJson and toJson only forward to the public read and write, which other adapters can
         * also call directly on an object that is already open.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileFields =
      read(reader, customScalarAdapters)

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: ProfileFields,
        ) = write(writer, customScalarAdapters, value)

        /**
         * The position of each name is the index that selectName returns and that the when in read
         * matches, so reordering this list means renumbering every branch.
         */
        private val RESPONSENAMES = listOf("guid", "userId", "name", "isAccountOwner", "isKids", "isPinLocked", "primaryLanguage", "avatar", "publicIdentity", "publicIdentityConfiguration")

        /**
         * Names may come in any order, and selectName skips names not in the list. A name that
         * appears twice overwrites the earlier value, since each branch just assigns.
         */
        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileFields {
            // Every local starts as null, so a field missing from the input stays null until the
            // constructor call below.
            var guid: String? = null
            var userId: String? = null
            var name: String? = null
            var isAccountOwner: Boolean? = null
            var isKids: Boolean? = null
            var isPinLocked: Boolean? = null
            var primaryLanguage: String? = null
            var avatar: ProfileFields.Avatar? = null
            var publicIdentity: ProfileFields.PublicIdentity? = null
            var publicIdentityConfiguration: ProfileFields.PublicIdentityConfiguration? = null

            // Ends only through the else branch, which selectName reaches with -1 once the object
            // has no names left.
            while (true) {
                when (reader.selectName(RESPONSENAMES)) {
                    // The non-null StringAdapter is used for guid and userId, so a JSON null here
                    // fails instead of storing null.
                    0 -> guid = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> userId = StringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    3 -> isAccountOwner = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    4 -> isKids = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    5 -> isPinLocked = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    6 -> primaryLanguage = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // nullable() turns a JSON null into null. For anything else, obj() opens the
                    // nested object, runs AuthFailureErrorAdapter.read and closes it again.
                    7 -> avatar = AuthFailureErrorAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                    8 -> publicIdentity = RequestAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                    // obj(true) buffers the whole nested object first, which lets
                    // ResourceLocationTypeAdapter.read rewind it and read it more than once.
                    9 -> publicIdentityConfiguration = ResourceLocationTypeAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // The !! on guid and userId throws NullPointerException when either name was absent.
            // For example, {"guid":"g","userId":"u"} gives a profile whose eight other fields are
            // null, while {"userId":"u"} fails.
            return ProfileFields(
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

        /**
         * Writes all ten names in list order. Null values go out as JSON null rather than being
         * left out, so a read of the output gets the same nulls back.
         */
        fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: ProfileFields,
        ) {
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
            // Uses the same obj().nullable() chain as read, so a null avatar becomes JSON null and
            // a non-null one becomes a nested object.
            AuthFailureErrorAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.avatar)
            writer.name("publicIdentity")
            RequestAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.publicIdentity)
            writer.name("publicIdentityConfiguration")
            // Keeps the same obj(true) wrapping as the read side for this polymorphic value.
            ResourceLocationTypeAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.publicIdentityConfiguration)
        }
    }

    /**
     * Adapts ProfileFields.Avatar, whose only field is a nullable url.
     */
    object AuthFailureErrorAdapter : Adapter<ProfileFields.Avatar> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileFields.Avatar =
      read(reader, customScalarAdapters)

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: ProfileFields.Avatar,
        ) = write(writer, customScalarAdapters, value)

        private val RESPONSENAMES = listOf("url")

        /**
         * Both {} and {"url":null} give Avatar(url = null). Any other names in the object are
         * skipped.
         */
        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileFields.Avatar {
            var url: String? = null

            while (true) {
                when (reader.selectName(RESPONSENAMES)) {
                    0 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return ProfileFields.Avatar(
                url = url,
            )
        }

        fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: ProfileFields.Avatar,
        ) {
            writer.name("url")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
        }
    }

    /**
     * Adapts ProfileFields.PublicIdentity. Its single handle field is read and written through
     * JSONExceptionAdapter.
     */
    object RequestAdapter : Adapter<ProfileFields.PublicIdentity> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileFields.PublicIdentity =
      read(reader, customScalarAdapters)

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: ProfileFields.PublicIdentity,
        ) = write(writer, customScalarAdapters, value)

        private val RESPONSENAMES = listOf("handle")

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileFields.PublicIdentity {
            var handle: ProfileFields.Handle? = null

            while (true) {
                when (reader.selectName(RESPONSENAMES)) {
                    // A JSON null handle gives null. An object is opened and handed to
                    // JSONExceptionAdapter.read.
                    0 -> handle = JSONExceptionAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return ProfileFields.PublicIdentity(
                handle = handle,
            )
        }

        fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: ProfileFields.PublicIdentity,
        ) {
            writer.name("handle")
            JSONExceptionAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.handle)
        }
    }

    /**
     * Adapts ProfileFields.Handle, which holds one nullable fullHandle string.
     */
    object JSONExceptionAdapter : Adapter<ProfileFields.Handle> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ProfileFields.Handle {
      return read(reader, customScalarAdapters)
      }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: ProfileFields.Handle,
        ) {
            write(writer, customScalarAdapters, value)
        }

        private val RESPONSENAMES = listOf("fullHandle")

        /**
         * An absent fullHandle and a JSON null both leave fullHandle null.
         */
        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileFields.Handle {
            var fullHandle: String? = null

            while (true) {
                when (reader.selectName(RESPONSENAMES)) {
                    0 -> fullHandle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return ProfileFields.Handle(
                fullHandle = fullHandle,
            )
        }

        fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: ProfileFields.Handle,
        ) {
            writer.name("fullHandle")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.fullHandle)
        }
    }

    /**
     * Adapts the polymorphic ProfileFields.PublicIdentityConfiguration. The required __typename
     * decides which of its two branch values get filled.
     */
    object ResourceLocationTypeAdapter : Adapter<ProfileFields.PublicIdentityConfiguration> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ProfileFields.PublicIdentityConfiguration {
      return read(reader, customScalarAdapters)
      }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: ProfileFields.PublicIdentityConfiguration,
        ) {
            write(writer, customScalarAdapters, value)
        }

        private val RESPONSENAMES = listOf("__typename")

        /**
         * First pass: only __typename is picked up, and selectName skips every other name until
         * the end of the object.
         */
        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileFields.PublicIdentityConfiguration {
            var __typename: String? = null

            while (true) {
                when (reader.selectName(RESPONSENAMES)) {
                    // The non-null StringAdapter means a JSON null __typename fails here instead
                    // of reaching the check below.
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // Throws IllegalStateException with this message when the object had no __typename,
            // before any branch is read.
            check(__typename != null) {
                "__typename was not found"
            }
            // Each matching type reads the object again from its start
            reader.rewind()
            var upiConfiguration: ProfileFields.OnUPIConfiguration? = null
            // The test is true only when __typename names UPIConfiguration. For example, with
            // "UPIConfiguration" this branch is filled and the next test is false, with
            // "FeatureUnavailable" only the next branch is filled, and with any other name both
            // stay null.
            if (possibleTypes("UPIConfiguration").evaluate(customScalarAdapters.variables(), __typename)) {
                // read is called directly rather than through obj(), because the reader is already
                // inside this object. The branch fields sit beside __typename and are not nested
                // under another name.
                upiConfiguration = NoConnectionErrorAdapter.read(reader, customScalarAdapters) 
            }
            // The branch read above may have run to the end of the object. Without this second
            // rewind, the next branch would find no names and get only nulls.
            reader.rewind()
            var featureUnavailable: ProfileFields.OnFeatureUnavailable? = null
            // The two tests are separate ifs and not else-if, so each type is tested on its own
            // against __typename.
            if (possibleTypes("FeatureUnavailable").evaluate(customScalarAdapters.variables(), __typename)) {
                featureUnavailable = NetworkErrorAdapter.read(reader, customScalarAdapters)
                
            }

            return ProfileFields.PublicIdentityConfiguration(
                __typename = __typename,
                onUPIConfiguration = upiConfiguration,
                onFeatureUnavailable = featureUnavailable,
            )
        }

        /**
         * Writes __typename, then the fields of each non-null branch into the same object, flat
         * beside __typename, which is the layout read expects.
         */
        fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: ProfileFields.PublicIdentityConfiguration,
        ) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            if (value.onUPIConfiguration != null) {
                NoConnectionErrorAdapter.write(writer, customScalarAdapters, value.onUPIConfiguration)
            }
            if (value.onFeatureUnavailable != null) {
                NetworkErrorAdapter.write(writer, customScalarAdapters, value.onFeatureUnavailable)
            }
        }
    }

    /**
     * Adapts ProfileFields.OnUPIConfiguration, the UPIConfiguration branch. Its
     * handleConfiguration is itself polymorphic.
     */
    object NoConnectionErrorAdapter : Adapter<ProfileFields.OnUPIConfiguration> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileFields.OnUPIConfiguration =
      read(reader, customScalarAdapters)

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: ProfileFields.OnUPIConfiguration,
        ) = write(writer, customScalarAdapters, value)

        private val RESPONSENAMES = listOf("handleConfiguration")

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileFields.OnUPIConfiguration {
            var handleConfiguration: ProfileFields.HandleConfiguration? = null

            while (true) {
                when (reader.selectName(RESPONSENAMES)) {
                    // obj(true) buffers the nested object because ValueOfAdapter.read rewinds it
                    // between passes.
                    0 -> handleConfiguration = ValueOfAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return ProfileFields.OnUPIConfiguration(
                handleConfiguration = handleConfiguration,
            )
        }

        fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: ProfileFields.OnUPIConfiguration,
        ) {
            writer.name("handleConfiguration")
            ValueOfAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.handleConfiguration)
        }
    }

    /**
     * Adapts ProfileFields.HandleConfiguration with the same two-pass __typename scheme as
     * ResourceLocationTypeAdapter, but its branches are UPIHandleConfiguration and
     * FeatureConfigurationUnavailable.
     */
    object ValueOfAdapter : Adapter<ProfileFields.HandleConfiguration> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileFields.HandleConfiguration =
      read(reader, customScalarAdapters)

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: ProfileFields.HandleConfiguration,
        ) = write(writer, customScalarAdapters, value)

        private val RESPONSENAMES = listOf("__typename")

        /**
         * The first pass looks only for __typename and skips the other names.
         */
        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileFields.HandleConfiguration {
            var __typename: String? = null

            while (true) {
                when (reader.selectName(RESPONSENAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // Throws IllegalStateException when __typename is missing, so neither branch is read
            // in that case.
            check(__typename != null) {
                "__typename was not found"
            }
            // Each matching type reads the object again from its start
            reader.rewind()
            var upiHandleConfiguration: ProfileFields.OnUPIHandleConfiguration? = null
            // With __typename "UPIHandleConfiguration", ParseErrorAdapter reads the length,
            // pattern and required fields. With "FeatureConfigurationUnavailable", only the reason
            // branch below is filled.
            if (possibleTypes("UPIHandleConfiguration").evaluate(customScalarAdapters.variables(), __typename)) {
                upiHandleConfiguration = ParseErrorAdapter.read(reader, customScalarAdapters) 
            }
            // Needed because the branch read above may have left the reader at the end of the
            // object.
            reader.rewind()
            var featureConfigurationUnavailable: ProfileFields.OnFeatureConfigurationUnavailable? = null
            if (possibleTypes("FeatureConfigurationUnavailable").evaluate(customScalarAdapters.variables(), __typename)) {
                featureConfigurationUnavailable = ValuesAdapter.read(reader, customScalarAdapters)
                
            }

            return ProfileFields.HandleConfiguration(
                __typename = __typename,
                onUPIHandleConfiguration = upiHandleConfiguration,
                onFeatureConfigurationUnavailable = featureConfigurationUnavailable,
            )
        }

        /**
         * Writes __typename, then each non-null branch's fields flat into the same object,
         * matching what read takes in.
         */
        fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: ProfileFields.HandleConfiguration,
        ) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            if (value.onUPIHandleConfiguration != null) {
                ParseErrorAdapter.write(writer, customScalarAdapters, value.onUPIHandleConfiguration)
            }
            if (value.onFeatureConfigurationUnavailable != null) {
                ValuesAdapter.write(writer, customScalarAdapters, value.onFeatureConfigurationUnavailable)
            }
        }
    }

    /**
     * Adapts ProfileFields.OnUPIHandleConfiguration. The lengths and the pattern may be null, but
     * isHandleRequired must be present.
     */
    object ParseErrorAdapter : Adapter<ProfileFields.OnUPIHandleConfiguration> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileFields.OnUPIHandleConfiguration =
      read(reader, customScalarAdapters)

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: ProfileFields.OnUPIHandleConfiguration,
        ) = write(writer, customScalarAdapters, value)

        private val RESPONSENAMES = listOf("handleMinLength", "handleMaxLength", "handlePattern", "isHandleRequired")

        /**
         * Values are passed through as they arrive. Nothing compares the two lengths or parses the
         * pattern. For example, {"handleMinLength":3,"isHandleRequired":true} gives min 3, max
         * null, pattern null and required true.
         */
        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileFields.OnUPIHandleConfiguration {
            var handleMinLength: Int? = null
            var handleMaxLength: Int? = null
            var handlePattern: String? = null
            var isHandleRequired: Boolean? = null

            while (true) {
                when (reader.selectName(RESPONSENAMES)) {
                    // NullableIntAdapter gives null for a JSON null. The length fields are Int?,
                    // so an absent value and a JSON null look the same afterwards.
                    0 -> handleMinLength = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    1 -> handleMaxLength = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    2 -> handlePattern = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // BooleanAdapter is non-null, so a JSON null here fails instead of storing
                    // null.
                    3 -> isHandleRequired = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // The !! on isHandleRequired throws NullPointerException when the name was absent,
            // even if every other field was read.
            return ProfileFields.OnUPIHandleConfiguration(
                handleMinLength = handleMinLength,
                handleMaxLength = handleMaxLength,
                handlePattern = handlePattern,
                isHandleRequired = isHandleRequired!!,
            )
        }

        /**
         * Writes all four names in list order, with null lengths and pattern written as JSON null.
         */
        fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: ProfileFields.OnUPIHandleConfiguration,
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
     * Reads the same single reason field as NetworkErrorAdapter but builds ProfileFields.OnFeatureConfigurationUnavailable, the
     * FeatureConfigurationUnavailable fragment of valueOf.
     */
    object ValuesAdapter : Adapter<ProfileFields.OnFeatureConfigurationUnavailable> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileFields.OnFeatureConfigurationUnavailable =
      read(reader, customScalarAdapters)

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: ProfileFields.OnFeatureConfigurationUnavailable,
        ) = write(writer, customScalarAdapters, value)

        /**
         * One name, at index 0. This is the same list as in NetworkErrorAdapter, but the two are
         * kept as separate values.
         */
        private val RESPONSENAMES = listOf("reason")

        /**
         * Works like NetworkErrorAdapter.read: a missing reason and a JSON null reason both give a
         * value with reason null.
         */
        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileFields.OnFeatureConfigurationUnavailable {
            var reason: String? = null

            while (true) {
                when (reader.selectName(RESPONSENAMES)) {
                    0 -> reason = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return ProfileFields.OnFeatureConfigurationUnavailable(
                reason = reason,
            )
        }

        /**
         * Writes reason even when it is null, as JSON null, into an object the caller has already
         * opened.
         */
        fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: ProfileFields.OnFeatureConfigurationUnavailable,
        ) {
            writer.name("reason")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.reason)
        }
    }

    /**
     * Builds ProfileFields.OnFeatureUnavailable, the FeatureUnavailable fragment of ResourceLocationType. An
     * absent or null reason gives null.
     */
    object NetworkErrorAdapter : Adapter<ProfileFields.OnFeatureUnavailable> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileFields.OnFeatureUnavailable =
      read(reader, customScalarAdapters)

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: ProfileFields.OnFeatureUnavailable,
        ) = write(writer, customScalarAdapters, value)

        /**
         * Matching this single name is the only way a reason reaches the built value.
         */
        private val RESPONSENAMES = listOf("reason")

        /**
         * Called directly by ResourceLocationTypeAdapter.read after a rewind, so the reader is
         * already inside the object, with __typename among the names that selectName skips.
         */
        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileFields.OnFeatureUnavailable {
            var reason: String? = null

            while (true) {
                when (reader.selectName(RESPONSENAMES)) {
                    0 -> reason = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return ProfileFields.OnFeatureUnavailable(
                reason = reason,
            )
        }

        /**
         * Called by ResourceLocationTypeAdapter.write, so reason lands in the same object as
         * __typename rather than in a nested one.
         */
        fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: ProfileFields.OnFeatureUnavailable,
        ) {
            writer.name("reason")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.reason)
        }
    }
}
