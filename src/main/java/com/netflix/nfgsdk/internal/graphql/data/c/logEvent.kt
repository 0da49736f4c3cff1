/*
 * Converts the SSO login mutation response between JSON and the NgpSSOLoginMutation model types
 * through nested Apollo adapters that mirror the response's shape. The top adapter reads the
 * single result field. The result adapter reads `__typename` first, rewinds, and then reads the
 * same object again with the success adapter or the failure adapter, picked by matching that type
 * name. On success an account is read, with its fields taken from a shared fragment adapter. On
 * failure a cause and an optional localized message are read.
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
import com.netflix.nfgsdk.internal.graphql.data.e.NGPSSOLoginFailureCause

// Response adapters for the SSO login result, which is read according to its __typename
@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "PackageDirectoryMismatch")
class logEvent {
    /**
     * Reads and writes the top-level data object of the mutation, whose only field is the nullable
     * login result.
     */
    object NgpSsoLoginAdapter : Adapter<com.netflix.nfgsdk.internal.graphql.data.NgpSSOLoginMutation.Data> {
        /**
         * `selectName` returns an index into this list, so the position of each name decides which
         * branch of the `when` handles it.
         */
        private val names = listOf(
            "ngpSSOLogin"
        )

        /**
         * Loops over the fields until `selectName` stops matching known names. The result is null
         * when the field is absent or is JSON null.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.NgpSSOLoginMutation.Data {
            var ngpSSOLogin: com.netflix.nfgsdk.internal.graphql.data.NgpSSOLoginMutation.NgpSSOLogin? = null

            while (true) {
                when (reader.selectName(NgpSsoLoginAdapter.names)) {
                    // `obj(true)` buffers the nested object so that ResultAdapter can rewind it.
                    // `nullable()` maps a JSON null to a Kotlin null.
                    0 -> ngpSSOLogin = ResultAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return com.netflix.nfgsdk.internal.graphql.data.NgpSSOLoginMutation.Data(ngpSSOLogin)
        }

        /**
         * Writes only the field name and its value; the enclosing object is opened and closed
         * outside this method.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.NgpSSOLoginMutation.Data) {
            writer.name("ngpSSOLogin")
            ResultAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.ngpSSOLogin)
        }

        /**
         * Turns the polymorphic login result into one model that holds the type name plus at most
         * one filled inline-fragment part per matching type.
         */
        object ResultAdapter : Adapter<com.netflix.nfgsdk.internal.graphql.data.NgpSSOLoginMutation.NgpSSOLogin> {
            private val names = listOf(
                "__typename"
            )

            /**
             * The first pass reads only `__typename`. Every later field is read on a second pass,
             * after a rewind.
             */
            override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.NgpSSOLoginMutation.NgpSSOLogin {
                var __typename: String? = null

                while (true) {
                    when (reader.selectName(ResultAdapter.names)) {
                        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                        else -> break
                    }
                }

                // A result without `__typename` can't be matched to success or failure, so parsing
                // stops with an IllegalStateException.
                if (__typename == null) {
                    throw IllegalStateException("__typename was not found")
                }

                // The first pass has already moved past fields, and this rewind needs the buffered
                // reader that `obj(true)` supplies. Without it, the success adapter would start
                // partway through the object.
                reader.rewind()
                // `evaluate` is true when `__typename` is one of the listed types. For example,
                // "NGPSSOLoginSuccess" fills onSuccess and leaves onFailure null.
                val onSuccess = if (possibleTypes("NGPSSOLoginSuccess").evaluate(customScalarAdapters.variables(), __typename)) {
                    AccountAdapter.fromJson(reader, customScalarAdapters)
                } else {
                    null
                }

                // Rewinds again so the failure check starts from the beginning of the object as
                // well. A `__typename` matching neither type yields a model with both parts null.
                reader.rewind()
                val onFailure = if (possibleTypes("NGPSSOLoginFailure").evaluate(customScalarAdapters.variables(), __typename)) {
                    RequestAdapter.fromJson(reader, customScalarAdapters)
                } else {
                    null
                }

                return com.netflix.nfgsdk.internal.graphql.data.NgpSSOLoginMutation.NgpSSOLogin(
                        __typename = __typename,
                        onNGPSSOLoginSuccess = onSuccess,
                        onNGPSSOLoginFailure = onFailure
                )
            }

            /**
             * Writes the type name and then the fields of whichever inline part is set, all flat
             * in the same JSON object. This is the flat shape that `fromJson` expects to read
             * back.
             */
            override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.NgpSSOLoginMutation.NgpSSOLogin) {
                writer.name("__typename")
                StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
                if (value.onNGPSSOLoginSuccess != null) {
                    AccountAdapter.toJson(writer, customScalarAdapters, value.onNGPSSOLoginSuccess)
                }

                if (value.onNGPSSOLoginFailure != null) {
                    RequestAdapter.toJson(writer, customScalarAdapters, value.onNGPSSOLoginFailure)
                }
            }

            /**
             * Reads the fields of the success branch, where `account` is required.
             */
            object AccountAdapter : Adapter<com.netflix.nfgsdk.internal.graphql.data.NgpSSOLoginMutation.OnNGPSSOLoginSuccess> {
                private val names = listOf(
                        "account"
                )

                /**
                 * The `account!!` at the return throws a NullPointerException when the object has
                 * no `account` field, or when that field is null.
                 */
                override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.NgpSSOLoginMutation.OnNGPSSOLoginSuccess {
                    var account: com.netflix.nfgsdk.internal.graphql.data.NgpSSOLoginMutation.Account? = null

                    while (true) {
                        when (reader.selectName(AccountAdapter.names)) {
                            // The account is buffered because ErrorAdapter rewinds it after
                            // reading its `__typename`.
                            0 -> account = ErrorAdapter.obj(true).fromJson(reader, customScalarAdapters)
                            else -> break
                        }
                    }
                    return com.netflix.nfgsdk.internal.graphql.data.NgpSSOLoginMutation.OnNGPSSOLoginSuccess(account = account!!)
                }

                override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.NgpSSOLoginMutation.OnNGPSSOLoginSuccess) {
                    writer.name("account")
                    ErrorAdapter.obj(true).toJson(writer, customScalarAdapters, value.account)
                }

                /**
                 * Reads an account as its type name plus the fields that the shared fragment
                 * adapter defines.
                 */
                object ErrorAdapter : Adapter<com.netflix.nfgsdk.internal.graphql.data.NgpSSOLoginMutation.Account> {
                    private val names = listOf(
                            "__typename"
                    )

                    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.NgpSSOLoginMutation.Account {
                        var __typename: String? = null

                        while (true) {
                            when (reader.selectName(ErrorAdapter.names)) {
                                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                                else -> break
                            }
                        }

                        // As with the result, a missing `__typename` ends parsing with an
                        // IllegalStateException.
                        if (__typename == null) {
                            throw IllegalStateException("__typename was not found")
                        }

                        // The fragment adapter needs to see the account object from its first
                        // field, so the reader goes back to the start before the fragment is
                        // parsed.
                        reader.rewind()
                        val fragment = com.netflix.nfgsdk.internal.graphql.data.fragment.FragmentAdapters.OwnerAdapter.fromJson(reader, customScalarAdapters)
                        return com.netflix.nfgsdk.internal.graphql.data.NgpSSOLoginMutation.Account(
                                __typename =  __typename,
                                accountFields =  fragment
                        )
                    }

                    /**
                     * The fragment's fields are written directly after `__typename` into the same
                     * object, so the JSON stays flat, matching how `fromJson` reads it.
                     */
                    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.NgpSSOLoginMutation.Account) {
                        writer.name("__typename")
                        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

                        com.netflix.nfgsdk.internal.graphql.data.fragment.FragmentAdapters.OwnerAdapter.toJson(writer, customScalarAdapters, value.accountFields)
                    }
                }
            }

            /**
             * Reads the failure branch: a required cause and an optional localized message.
             */
            object RequestAdapter : Adapter<com.netflix.nfgsdk.internal.graphql.data.NgpSSOLoginMutation.OnNGPSSOLoginFailure> {
                private val names = listOf(
                        "cause",
                        "localizedString"
                )

                /**
                 * Fields can arrive in any order, since each name maps by its index in `names`.
                 * Unknown fields end the loop the same way as in the other adapters.
                 */
                override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.NgpSSOLoginMutation.OnNGPSSOLoginFailure {
                    var cause: NGPSSOLoginFailureCause? = null
                    var localizedString: com.netflix.nfgsdk.internal.graphql.data.NgpSSOLoginMutation.LocalizedString? = null

                    while (true) {
                        when (reader.selectName(RequestAdapter.names)) {
                            // The cause is decoded into the NGPSSOLoginFailureCause enum by its
                            // own adapter.
                            0 -> cause = com.netflix.nfgsdk.internal.graphql.data.e.a.SsoLoginFailureCauseAdapter.fromJson(reader, customScalarAdapters)
                            // The message object isn't rewound, so it is read unbuffered through
                            // `obj()` without an argument.
                            1 -> localizedString = ValueAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                            else -> break
                        }
                    }

                    // `cause!!` throws a NullPointerException when the failure object carries no
                    // `cause`. A missing `localizedString` is allowed and stays null.
                    return com.netflix.nfgsdk.internal.graphql.data.NgpSSOLoginMutation.OnNGPSSOLoginFailure(
                            cause =  cause!!,
                            localizedString =  localizedString
                    )
                }

                /**
                 * Always writes both fields. A null `localizedString` is written as an explicit
                 * JSON null rather than being left out.
                 */
                override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.NgpSSOLoginMutation.OnNGPSSOLoginFailure) {
                    writer.name("cause")
                    com.netflix.nfgsdk.internal.graphql.data.e.a.SsoLoginFailureCauseAdapter.toJson(writer, customScalarAdapters, value.cause)

                    writer.name("localizedString")
                    ValueAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.localizedString)
                }

                /**
                 * Wraps the localized message, whose `value` may itself be null.
                 */
                object ValueAdapter : Adapter<com.netflix.nfgsdk.internal.graphql.data.NgpSSOLoginMutation.LocalizedString> {
                    private val names = listOf(
                            "value"
                    )

                    /**
                     * When `value` is missing or JSON null, the LocalizedString still exists with
                     * a null `value`. So a present but empty message object differs from an absent
                     * one.
                     */
                    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.NgpSSOLoginMutation.LocalizedString {
                        var value: String? = null

                        while (true) {
                            when (reader.selectName(ValueAdapter.names)) {
                                0 -> value = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                                else -> break
                            }
                        }

                        return com.netflix.nfgsdk.internal.graphql.data.NgpSSOLoginMutation.LocalizedString(value)
                    }

                    /**
                     * Writes `value` as a JSON null when it is null, keeping the field present in
                     * the output.
                     */
                    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.NgpSSOLoginMutation.LocalizedString) {
                        writer.name("value")
                        NullableStringAdapter.toJson(writer, customScalarAdapters, value.value)
                    }
                }}
        }
    }
}
