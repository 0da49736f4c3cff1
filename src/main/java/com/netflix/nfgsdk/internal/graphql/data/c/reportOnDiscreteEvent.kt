/*
 * Apollo Kotlin adapters that turn a nested GraphQL JSON object into canSendEvent.Data,
 * NgpSdkConfig and AndroidSdkConfig values, and write them back. The outer adapter hands its one
 * field to AndroidSdkConfigAdapter, which hands androidSdkConfig to SdkConfigAdapter. Each
 * fromJson loops on selectName against its own NAMES list and decodes the field whose index comes
 * back. Each toJson writes names and values in a fixed order and leaves the object's braces to the
 * obj() wrapper or to the caller.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.canSendEvent

class reportOnDiscreteEvent {

    /**
     * Reads and writes the top-level Data, whose only field is ngpSdkConfig.
     */
    object NgpSdkConfigAdapter : Adapter<canSendEvent.Data> {

        override fun fromJson(
            reader: JsonReader,
            adapters: CustomScalarAdapters
        ): canSendEvent.Data {
            // Stays null if the name never appears in the object.
            var ngpSdkConfig: canSendEvent.NgpSdkConfig? = null

            while (true) {
                when (reader.selectName(NAMES)) {
                    // obj() wraps the nested adapter so the nested object's braces are opened and
                    // closed around that adapter's field loop.
                    0 -> ngpSdkConfig = AndroidSdkConfigAdapter.obj(
                        false
                    ).fromJson(reader, adapters)

                    else -> break
                }
            }

            // Data needs a non-null ngpSdkConfig, so a response that lacks the field or sends it
            // as null throws a NullPointerException here.
            return canSendEvent.Data(ngpSdkConfig!!)
        }

        override fun toJson(
            writer: JsonWriter,
            adapters: CustomScalarAdapters,
            value: canSendEvent.Data
        ) {
            writer.name("ngpSdkConfig")
            AndroidSdkConfigAdapter.obj(
                false
            ).toJson(writer, adapters, value.ngpSdkConfig)
        }

        /**
         * The position of each name is the number matched in fromJson's when, so index 0 selects
         * ngpSdkConfig.
         */
        private val NAMES = listOf(
            "ngpSdkConfig"
        )
    }

    /**
     * Reads and writes NgpSdkConfig; both of its fields may be null.
     */
    object AndroidSdkConfigAdapter : Adapter<canSendEvent.NgpSdkConfig> {

        override fun fromJson(
            reader: JsonReader,
            adapters: CustomScalarAdapters
        ): canSendEvent.NgpSdkConfig {
            // Fields missing from the JSON stay null and go into the constructor as null.
            var isFilipinoSupportDisabled: Boolean? = null
            var androidSdkConfig: canSendEvent.AndroidSdkConfig? = null

            while (true) {
                when (reader.selectName(NAMES)) {
                    0 -> isFilipinoSupportDisabled = NullableBooleanAdapter.fromJson(
                        reader,
                        adapters
                    )

                    // nullable() returns null for a JSON null without entering the nested adapter,
                    // so androidSdkConfig may be null or an object.
                    1 -> androidSdkConfig = SdkConfigAdapter.obj(
                        false
                    ).nullable().fromJson(reader, adapters)

                    else -> break
                }
            }

            return canSendEvent.NgpSdkConfig(
                isFilipinoSupportDisabled = isFilipinoSupportDisabled,
                androidSdkConfig = androidSdkConfig
            )
        }

        override fun toJson(
            writer: JsonWriter,
            adapters: CustomScalarAdapters,
            value: canSendEvent.NgpSdkConfig
        ) {
            writer.name("isFilipinoSupportDisabled")
            NullableBooleanAdapter.toJson(
                writer,
                adapters,
                value.isFilipinoSupportDisabled
            )

            // A null androidSdkConfig is written as a JSON null instead of being left out.
            writer.name("androidSdkConfig")
            SdkConfigAdapter.obj(
                false
            ).nullable().toJson(writer, adapters, value.androidSdkConfig)
        }

        /**
         * Index 0 is isFilipinoSupportDisabled and 1 is androidSdkConfig; these must match the
         * when branches above.
         */
        private val NAMES = listOf(
            "isFilipinoSupportDisabled",
            "androidSdkConfig"
        )
    }

    /**
     * Reads and writes AndroidSdkConfig, which has three optional flags and an optional list of
     * package names.
     */
    object SdkConfigAdapter : Adapter<canSendEvent.AndroidSdkConfig> {

        override fun fromJson(
            reader: JsonReader,
            adapters: CustomScalarAdapters
        ): canSendEvent.AndroidSdkConfig {
            var isDeviceIdTokenDisabled: Boolean? = null
            var isSharedLogoutDisabled: Boolean? = null
            var isSsoDisabled: Boolean? = null
            var ssoRevokedAppPackages: List<String?>? = null

            while (true) {
                when (reader.selectName(NAMES)) {
                    0 -> isDeviceIdTokenDisabled = NullableBooleanAdapter.fromJson(
                        reader,
                        adapters
                    )

                    1 -> isSharedLogoutDisabled = NullableBooleanAdapter.fromJson(
                        reader,
                        adapters
                    )

                    2 -> isSsoDisabled = NullableBooleanAdapter.fromJson(
                        reader,
                        adapters
                    )

                    // Both the list and its items may be null. For example, ["a", null] becomes
                    // listOf("a", null), and a JSON null becomes null.
                    3 -> ssoRevokedAppPackages = NullableStringAdapter
                        .list()
                        .nullable()
                        .fromJson(reader, adapters)

                    else -> break
                }
            }

            // Any field not seen in the loop is passed as null.
            return canSendEvent.AndroidSdkConfig(
                isDeviceIdTokenDisabled = isDeviceIdTokenDisabled,
                isSharedLogoutDisabled = isSharedLogoutDisabled,
                isSsoDisabled = isSsoDisabled,
                ssoRevokedAppPackages = ssoRevokedAppPackages
            )
        }

        override fun toJson(
            writer: JsonWriter,
            adapters: CustomScalarAdapters,
            value: canSendEvent.AndroidSdkConfig
        ) {
            writer.name("isDeviceIdTokenDisabled")
            NullableBooleanAdapter.toJson(
                writer,
                adapters,
                value.isDeviceIdTokenDisabled
            )

            writer.name("isSharedLogoutDisabled")
            NullableBooleanAdapter.toJson(
                writer,
                adapters,
                value.isSharedLogoutDisabled
            )

            writer.name("isSsoDisabled")
            NullableBooleanAdapter.toJson(
                writer,
                adapters,
                value.isSsoDisabled
            )

            // Items are written in list order, and null entries stay null.
            writer.name("ssoRevokedAppPackages")
            NullableStringAdapter
                .list()
                .nullable()
                .toJson(
                    writer,
                    adapters,
                    value.ssoRevokedAppPackages
                )
        }

        /**
         * Indices 0 to 3 pick the branches in fromJson, so a reorder here has to be matched there.
         */
        private val NAMES = listOf(
            "isDeviceIdTokenDisabled",
            "isSharedLogoutDisabled",
            "isSsoDisabled",
            "ssoRevokedAppPackages"
        )
    }
}
