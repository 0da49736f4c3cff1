/*
 * Converts the JSON of a GraphQL response that lists public users into typed objects, and back,
 * using Apollo adapters with one adapter per object level. Reading starts at
 * PublicUsersDataAdapter, which reads the ngpPublicUsers array. For each element it uses
 * PublicUserAdapter, which reads __typename and then rewinds. It then passes the same object to
 * the fragment adapter whose type name matches: OnPublicUserAdapter for users, or
 * OnNotFoundErrorAdapter or OnLookupErrorAdapter for errors. No adapter here opens or closes its
 * own JSON object: the obj() wrappers or the enclosing adapter do that, and the rewinds rely on
 * the buffered obj(true) around each user. Writing walks the same tree with the same field names.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import com.netflix.nfgsdk.internal.graphql.data.send.LocalizedDescription1 as LookupDescription
import com.netflix.nfgsdk.internal.graphql.data.send.Data as PublicUsersData
import com.netflix.nfgsdk.internal.graphql.data.send.NgpPublicUser as PublicUser
import com.netflix.nfgsdk.internal.graphql.data.send.OnNGPPublicUser as OnPublicUser
import com.netflix.nfgsdk.internal.graphql.data.send.OnNGPPublicUserNotFoundError as OnNotFoundError
import com.netflix.nfgsdk.internal.graphql.data.send.PublicIdentity as PublicIdentity
import com.netflix.nfgsdk.internal.graphql.data.send.OnNGPPublicUserLookupError as OnLookupError
import com.netflix.nfgsdk.internal.graphql.data.send.LocalizedDescription as NotFoundDescription
import com.netflix.nfgsdk.internal.graphql.data.send.Handle as Handle

/**
 * Only a namespace for the adapter objects; it holds no fields, and each nested object keeps
 * nothing but a fixed list of field names.
 */
class PublicUsersResponseAdapter {

    /**
     * Root adapter for the response data, which holds the ngpPublicUsers field.
     */
    object PublicUsersDataAdapter : Adapter<PublicUsersData> {
        /**
         * The position of a name in this list is the number selectName returns, so it must match
         * the branch numbers in unsafeRead.
         */
        private val names = listOf("ngpPublicUsers")

        override fun fromJson(jsonReader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicUsersData {
            return unsafeRead (jsonReader, customScalarAdapters, )
        }

        override fun toJson(jsonWriter: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicUsersData) {
            unsafeWrite(jsonWriter, customScalarAdapters, value)
        }

        /**
         * Example:
         * {"ngpPublicUsers":[{"__typename":"NGPPublicUser","id":"u1","publicIdentity":null}]}
         * yields PublicUsersData([PublicUser("NGPPublicUser", OnPublicUser("u1", null), null,
         * null)]).
         */
        fun unsafeRead(jsonReader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicUsersData {
            // Stays null when the key is absent, and is set to null when the JSON value is null;
            // an empty array gives an empty list.
            var ngpPublicUsers : List<PublicUser>? = null

            // The loop runs until selectName returns no index into names, which takes the else
            // branch and breaks. A repeated key overwrites the earlier value.
            while (true) {
                when (jsonReader.selectName(names)) {
                    // obj(true) buffers each array element before PublicUserAdapter reads it,
                    // which is what lets that adapter rewind within one user object; list() reads
                    // the array and nullable() accepts a JSON null.
                    0 -> ngpPublicUsers = PublicUserAdapter.obj(true)
                        .list()
                        .nullable()
                        .fromJson(
                            jsonReader,
                            customScalarAdapters
                        )
                    else -> break
                }
            }
            return PublicUsersData(ngpPublicUsers)
        }

        /**
         * The key is always written, with a JSON null when ngpPublicUsers is null, using the same
         * wrapper chain as reading so that both directions agree.
         */
        fun unsafeWrite(jsonWriter: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicUsersData) {
            jsonWriter.name("ngpPublicUsers")
            PublicUserAdapter.obj(true)
                .list()
                .nullable()
                .toJson(jsonWriter, customScalarAdapters, value.ngpPublicUsers)
        }
    }

    /**
     * Reads one polymorphic user entry: first its __typename, then one fragment chosen by that
     * name.
     */
    object PublicUserAdapter : Adapter<PublicUser> {
        /**
         * Only __typename is looked for on the first pass; the fragment adapters read the other
         * fields after the rewind.
         */
        private val names = listOf("__typename")

        override fun fromJson(jsonReader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicUser {
            return unsafeRead(jsonReader, customScalarAdapters)
        }

        override fun toJson(jsonWriter: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicUser) {
            unsafeWrite(jsonWriter, customScalarAdapters, value)
        }

        fun unsafeRead(jsonReader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicUser {
            var __typename : String? = null
            // At most one of these three ends up set, because each check below compares __typename
            // with a different single type name.
            var onPublicUser : OnPublicUser? = null
            var onNotFoundError : OnNotFoundError? = null
            var onLookupError: OnLookupError? = null
            while (true) {
                when (jsonReader.selectName(names)) {
                    0 -> __typename = StringAdapter.fromJson(
                        jsonReader,
                        customScalarAdapters
                    )
                    else -> break
                }
            }
            // A missing __typename throws IllegalStateException with this message, because no
            // fragment could be chosen without it.
            checkNotNull(__typename) { "__typename was not found" }
            // Each matching fragment is read again from the start of the object.
            jsonReader.rewind()
            // Example: __typename "NGPPublicUserLookupError" fails this check and the next one, so
            // only onLookupError is filled and the other two fragments stay null.
            if (possibleTypes(
                        "NGPPublicUser"
                    ).evaluate(customScalarAdapters.variables(), __typename)) {
                onPublicUser = OnPublicUserAdapter.fromJson(jsonReader, customScalarAdapters)}
            // This rewind is needed because the previous fragment adapter, if it ran, has moved
            // the reader past the fields the next fragment needs.
            jsonReader.rewind()
            if (possibleTypes(
                        "NGPPublicUserNotFoundError"
                    ).evaluate(customScalarAdapters.variables(), __typename)) {
                onNotFoundError = OnNotFoundErrorAdapter.fromJson(jsonReader, customScalarAdapters)}
            jsonReader.rewind()
            if (possibleTypes(
                        "NGPPublicUserLookupError"
                    ).evaluate(customScalarAdapters.variables(), __typename)) {
                onLookupError = OnLookupErrorAdapter.fromJson(jsonReader, customScalarAdapters)}
            // A __typename that matches none of the three names still returns, with all three
            // fragment fields null.
            return PublicUser(__typename, onPublicUser, onNotFoundError, onLookupError)
        }

        /**
         * The fragment fields are written into the same JSON object, right after __typename, not
         * as a nested object, mirroring how they were read from one object.
         */
        fun unsafeWrite(jsonWriter: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicUser) {
            jsonWriter.name("__typename")
            StringAdapter.toJson(jsonWriter, customScalarAdapters, value.__typename)
            value.onNGPPublicUser?.let{
                OnPublicUserAdapter.toJson(jsonWriter, customScalarAdapters, it)
            }
            value.onNGPPublicUserNotFoundError?.let{
                OnNotFoundErrorAdapter.toJson(jsonWriter, customScalarAdapters, it)
            }
            value.onNGPPublicUserLookupError?.let{
                OnLookupErrorAdapter.toJson(jsonWriter, customScalarAdapters, it)
            }
        }
    }

    /**
     * Reads the fields of the NGPPublicUser fragment from the user object that PublicUserAdapter
     * has already opened and rewound.
     */
    object OnPublicUserAdapter : Adapter<OnPublicUser> {
        private val names = listOf("id", "publicIdentity")

        override fun fromJson(jsonReader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnPublicUser {
            return unsafeRead (jsonReader, customScalarAdapters, )
        }

        override fun toJson(jsonWriter: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnPublicUser) {
            unsafeWrite(jsonWriter, customScalarAdapters, value)
        }

        fun unsafeRead (jsonReader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnPublicUser {
            var id : String? = null
            var publicIdentity : PublicIdentity? = null
            while (true) { when (jsonReader.selectName(names)) {
                    0 -> id = StringAdapter.fromJson(jsonReader, customScalarAdapters)
                    // A JSON null gives a null publicIdentity; an object is opened and closed by
                    // obj() and read by PublicIdentityAdapter.
                    1 -> publicIdentity = PublicIdentityAdapter.obj().nullable().fromJson(jsonReader, customScalarAdapters)
                    else -> break
                }
            }
            // A missing id makes the !! throw NullPointerException, so a user object without an id
            // is rejected.
            return OnPublicUser(id!!, publicIdentity)
        }

        fun unsafeWrite(jsonWriter: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnPublicUser) {
            // Both keys are always written, publicIdentity as JSON null when absent, in the same
            // order they are listed in names.
            jsonWriter.name("id");
            StringAdapter.toJson(jsonWriter, customScalarAdapters, value.id)
            jsonWriter.name("publicIdentity");
            PublicIdentityAdapter.obj().nullable().toJson(jsonWriter, customScalarAdapters, value.publicIdentity)
        }
    }

    /**
     * Reads the publicIdentity object. Its __typename is read as a plain field, with no fragment
     * choice, unlike PublicUserAdapter.
     */
    object PublicIdentityAdapter : Adapter<PublicIdentity> {
        private val names = listOf("__typename", "handle")

        override fun fromJson(jsonReader: JsonReader, adapters: CustomScalarAdapters): PublicIdentity {
            return unsafeRead(jsonReader, adapters)
        }

        override fun toJson(jsonWriter: JsonWriter, adapters: CustomScalarAdapters, value: PublicIdentity) {
            unsafeWrite(jsonWriter, adapters, value)
        }

        fun unsafeRead(jsonReader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicIdentity {
            var __typename : String? = null
            var handle : Handle? = null
            while (true) { when (jsonReader.selectName(names)) {
                0 -> __typename = StringAdapter.fromJson(jsonReader, customScalarAdapters)
                // The handle may be a JSON null; only a JSON object is passed to HandleAdapter
                // through obj().
                1 -> handle = HandleAdapter.obj().nullable().fromJson(jsonReader, customScalarAdapters)
                else -> break
            }
            }
            // __typename is required here; without it the !! throws NullPointerException even when
            // handle is present.
            return PublicIdentity(__typename!!, handle)
        }

        /**
         * Writes __typename and then handle, with handle as JSON null when it is absent.
         */
        fun unsafeWrite(jsonWriter: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicIdentity) {
            jsonWriter.name("__typename")
            StringAdapter.toJson(jsonWriter, customScalarAdapters, value.__typename)
            jsonWriter.name("handle")
            HandleAdapter.obj().nullable().toJson(jsonWriter, customScalarAdapters, value.handle)
        }
    }

    /**
     * Reads the handle object, whose only field is fullHandle.
     */
    object HandleAdapter : Adapter<Handle> {
        private val names = listOf("fullHandle")

        override fun fromJson(jsonReader: JsonReader, adapters: CustomScalarAdapters): Handle {
            return unsafeRead(jsonReader, adapters)
        }

        override fun toJson(jsonWriter: JsonWriter, adapters: CustomScalarAdapters, value: Handle) {
            unsafeWrite(jsonWriter, adapters, value)
        }

        fun unsafeRead(jsonReader: JsonReader, customScalarAdapters: CustomScalarAdapters): Handle {
            var fullHandle : String? = null
            while (true) { when (jsonReader.selectName(names)) {
                // NullableStringAdapter accepts a JSON null, so fullHandle may be null even when
                // the key is present.
                0 -> fullHandle = NullableStringAdapter.fromJson(jsonReader, customScalarAdapters)
                else -> break
            }
            }
            // No field is required here, so an empty object {} gives Handle(null).
            return Handle(fullHandle)
        }

        fun unsafeWrite(jsonWriter: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Handle) {
            jsonWriter.name("fullHandle")
            NullableStringAdapter.toJson(jsonWriter, customScalarAdapters, value.fullHandle)
        }
    }

    /**
     * Reads the not-found error fragment from the user object after PublicUserAdapter has rewound
     * it; it reads __typename again as its own field.
     */
    object OnNotFoundErrorAdapter : Adapter<OnNotFoundError> {
        private val names = listOf("__typename", "userId", "localizedDescription")

        override fun fromJson(jsonReader: JsonReader, adapters: CustomScalarAdapters): OnNotFoundError {
            return unsafeRead(jsonReader, adapters)
        }

        override fun toJson(jsonWriter: JsonWriter, adapters: CustomScalarAdapters, value: OnNotFoundError) {
            unsafeWrite(jsonWriter, adapters, value)
        }

        fun unsafeRead(jsonReader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnNotFoundError {
            var __typename : String? = null
            var userId : String? = null
            var localizedDescription : NotFoundDescription? = null
            while (true) { when (jsonReader.selectName(names)) {
                0 -> __typename = StringAdapter.fromJson(jsonReader, customScalarAdapters)
                1 -> userId = StringAdapter.fromJson(jsonReader, customScalarAdapters)
                // The description is optional and is read by NotFoundDescriptionAdapter inside an
                // object opened by obj().
                2 -> localizedDescription = NotFoundDescriptionAdapter.obj().nullable().fromJson(jsonReader, customScalarAdapters)
                else -> break
            }
            }
            // __typename and userId must both be present, or the !! throws NullPointerException;
            // the description may be null.
            return OnNotFoundError(__typename!!, userId!!, localizedDescription)
        }

        /**
         * All three keys are always written in list order, with localizedDescription as JSON null
         * when absent.
         */
        fun unsafeWrite(jsonWriter: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnNotFoundError) {
            jsonWriter.name("__typename")
            StringAdapter.toJson(jsonWriter, customScalarAdapters, value.__typename)
            jsonWriter.name("userId")
            StringAdapter.toJson(jsonWriter, customScalarAdapters, value.userId)
            jsonWriter.name("localizedDescription")
            NotFoundDescriptionAdapter.obj().nullable().toJson(jsonWriter, customScalarAdapters, value.localizedDescription)
        }
    }

    /**
     * Reads the description object of the not-found error, whose only field is value.
     */
    object NotFoundDescriptionAdapter : Adapter<NotFoundDescription> {
        private val names = listOf("value")

        override fun fromJson(jsonReader: JsonReader, adapters: CustomScalarAdapters): NotFoundDescription {
            return unsafeRead(jsonReader, adapters)
        }

        override fun toJson(jsonWriter: JsonWriter, adapters: CustomScalarAdapters, value: NotFoundDescription) {
            unsafeWrite(jsonWriter, adapters, value)
        }

        fun unsafeRead(jsonReader: JsonReader, customScalarAdapters: CustomScalarAdapters): NotFoundDescription {
            var value : String? = null
            while (true) { when (jsonReader.selectName(names)) {
                0 -> value = NullableStringAdapter.fromJson(jsonReader, customScalarAdapters)
                else -> break
            }
            }
            // A missing or null value gives a description whose value is null, with no exception.
            return NotFoundDescription(value)
        }

        fun unsafeWrite(jsonWriter: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NotFoundDescription) {
            jsonWriter.name("value")
            NullableStringAdapter.toJson(jsonWriter, customScalarAdapters, value.value)
        }
    }

    /**
     * Has the same field layout and required fields as OnNotFoundErrorAdapter, but builds the
     * lookup-error types and uses LookupDescriptionAdapter for the description.
     */
    object OnLookupErrorAdapter : Adapter<OnLookupError> {
        private val names = listOf("__typename", "userId", "localizedDescription")

        override fun fromJson(jsonReader: JsonReader, adapters: CustomScalarAdapters): OnLookupError {
            return unsafeRead(jsonReader, adapters)
        }

        override fun toJson(jsonWriter: JsonWriter, adapters: CustomScalarAdapters, value: OnLookupError) {
            unsafeWrite(jsonWriter, adapters, value)
        }

        fun unsafeRead(jsonReader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnLookupError {
            var __typename : String? = null
            var userId : String? = null
            var localizedDescription : LookupDescription? = null
            while (true) { when (jsonReader.selectName(names)) {
                0 -> __typename = StringAdapter.fromJson(jsonReader, customScalarAdapters)
                1 -> userId = StringAdapter.fromJson(jsonReader, customScalarAdapters)
                2 -> localizedDescription = LookupDescriptionAdapter.obj().nullable().fromJson(jsonReader, customScalarAdapters)
                else -> break
            }
            }
            // As with the not-found error, a missing __typename or userId throws
            // NullPointerException, while a null description is kept.
            return OnLookupError(__typename!!, userId!!, localizedDescription)
        }

        /**
         * Writes __typename, userId and localizedDescription in that order, using null for an
         * absent description.
         */
        fun unsafeWrite(jsonWriter: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnLookupError) {
            jsonWriter.name("__typename")
            StringAdapter.toJson(jsonWriter, customScalarAdapters, value.__typename)
            jsonWriter.name("userId")
            StringAdapter.toJson(jsonWriter, customScalarAdapters, value.userId)
            jsonWriter.name("localizedDescription")
            LookupDescriptionAdapter.obj().nullable().toJson(jsonWriter, customScalarAdapters, value.localizedDescription)
        }
    }

    /**
     * Reads the description object of the lookup error. It matches NotFoundDescriptionAdapter
     * field for field but produces the separate LookupDescription type.
     */
    object LookupDescriptionAdapter : Adapter<LookupDescription> {
        private val names = listOf("value")

        override fun fromJson(jsonReader: JsonReader, adapters: CustomScalarAdapters): LookupDescription {
            return unsafeRead(jsonReader, adapters)
        }

        override fun toJson(jsonWriter: JsonWriter, adapters: CustomScalarAdapters, value: LookupDescription) {
            unsafeWrite(jsonWriter, adapters, value)
        }

        fun unsafeRead(jsonReader: JsonReader, customScalarAdapters: CustomScalarAdapters): LookupDescription {
            var value : String? = null
            while (true) { when (jsonReader.selectName(names)) {
                0 -> value = NullableStringAdapter.fromJson(jsonReader, customScalarAdapters)
                else -> break }
            }
            // No field is required, so {} gives LookupDescription(null).
            return LookupDescription(value)
        }

        /**
         * The value key is always written, with a JSON null when value is null, so that reading
         * the output back gives an equal object.
         */
        fun unsafeWrite(jsonWriter: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LookupDescription) {
            jsonWriter.name("value")
            NullableStringAdapter.toJson(jsonWriter, customScalarAdapters, value.value)
        }
    }

}
