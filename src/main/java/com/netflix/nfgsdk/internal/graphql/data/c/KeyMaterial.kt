/*
 * Holds the input keying material, salt and info that a Bouncy Castle key derivation reads through
 * the DerivationParameters interface. It copies each array on the way in and again on the way out,
 * so callers never share the stored buffers. The public constructor checks and normalizes the
 * three inputs once, and every accessor call returns a fresh copy. Two nested Apollo adapters
 * convert GetAggregatedStatValueQuery.Data to and from JSON. ValueAdapter handles the outer
 * ngpStat_aggregatedStatValue field and passes its object to ItemAdapter, which reads __typename
 * and then replays the same object through the StatResultAdapter fragment adapter.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.GetAggregatedStatValueQuery.Data
import org.bouncycastle.crypto.DerivationParameters

class KeyMaterial : DerivationParameters {

    /**
     * Returns null only for an instance built by the no-argument constructor, because the public
     * path rejects a null IKM.
     */
    public fun ikmCopy(): ByteArray? = ikm?.copyOf()
    /**
     * Get a defensive copy of the salt.
     *
     * @return a copy of the salt, or `null` if not is set
     */
    public fun saltCopy(): ByteArray? = salt?.copyOf()
    /**
     * Get a defensive copy of the info.
     *
     * @return a copy of the info
     */
    public fun infoCopy(): ByteArray? = info?.copyOf()

    /**
     * All three are set once at construction. After the public constructor, salt is null when none
     * or an empty one was given, and info is never null.
     */
    private val ikm: ByteArray?
    private val salt: ByteArray?
    private val info: ByteArray?


    private var prkCached: Boolean

    private constructor() {
        this.ikm = null
        this.prkCached = false
        this.salt = null
        this.info = null
    }

    /**
     * The trailing byte is ignored; it only gives this constructor a signature distinct from the
     * public one that delegates to it.
     */
    private constructor(ikm: ByteArray?, salt: ByteArray?, info: ByteArray?, unused: Byte) {
        if (ikm == null) {
            throw IllegalArgumentException("IKM (input keying material) should not be null")
        }
        this.ikm = ikm?.copyOf()

        this.prkCached = false

        // An empty salt is treated the same as a missing one, so saltCopy returns null for both
        // ByteArray(0) and null.
        if (salt == null || salt.isEmpty()) {
            this.salt = null
        } else {
            this.salt = salt.copyOf()
        }

        // A null info becomes a zero-length array, so infoCopy never returns null for an instance
        // built from the public constructor.
        if (info == null) {
            this.info = ByteArray(0)
        } else {
            this.info = info.copyOf()
        }
    }

    /**
     * Construct a `KeyMaterial` with a 'salt' and 'info' field.
     *
     * @param ikm  the input keying material
     * @param salt the salt
     * @param info the info
     */
    public constructor(ikm: ByteArray?, salt: ByteArray?, info: ByteArray?) : this(
        ikm, salt, info, 0,
    )

    /**
     * The getter returns false regardless of the prkCached field.
     */
    public val isPrkCached: Boolean
        get() = false

    object ValueAdapter   : com.apollographql.apollo3.api.Adapter<Data>  {
        override fun fromJson(reader: com.apollographql.apollo3.api.json.JsonReader, customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.GetAggregatedStatValueQuery.Data {
            return readFrom(reader, customScalarAdapters)
        }

        override fun toJson(writer: com.apollographql.apollo3.api.json.JsonWriter, customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.GetAggregatedStatValueQuery.Data) {
            writeTo(writer, customScalarAdapters, value)
        }


        private val RESPONSE_NAMES = listOf(
            "ngpStat_aggregatedStatValue",
        )


        fun readFrom(reader: com.apollographql.apollo3.api.json.JsonReader, customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.GetAggregatedStatValueQuery.Data {
            var _item: com.netflix.nfgsdk.internal.graphql.data.GetAggregatedStatValueQuery.NgpStat_aggregatedStatValue? = null
            while (true) {
                // The loop ends as soon as selectName returns anything other than 0, leaving _item
                // null if the field was never read.
                when (reader.selectName(RESPONSE_NAMES)) {
                    // obj(true) buffers the nested object so ItemAdapter can rewind over it, and
                    // nullable() lets a JSON null pass through as a null field.
                    0 -> _item = ItemAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return com.netflix.nfgsdk.internal.graphql.data.GetAggregatedStatValueQuery.Data(
                ngpStat_aggregatedStatValue = _item,
            )
        }

        fun writeTo(writer: com.apollographql.apollo3.api.json.JsonWriter, customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.GetAggregatedStatValueQuery.Data) {
            writer.name("ngpStat_aggregatedStatValue")
            ItemAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.ngpStat_aggregatedStatValue)
        }
    }

    object ItemAdapter   : com.apollographql.apollo3.api.Adapter<com.netflix.nfgsdk.internal.graphql.data.GetAggregatedStatValueQuery.NgpStat_aggregatedStatValue>  {
        override fun fromJson(reader: com.apollographql.apollo3.api.json.JsonReader, customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.GetAggregatedStatValueQuery.NgpStat_aggregatedStatValue {
            return readFrom(reader, customScalarAdapters)
        }

        override fun toJson(writer: com.apollographql.apollo3.api.json.JsonWriter, customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.GetAggregatedStatValueQuery.NgpStat_aggregatedStatValue) {
            writeTo(writer, customScalarAdapters, value)
        }


        private val RESPONSE_NAMES = listOf(
            "__typename",
        )


        fun readFrom(reader: com.apollographql.apollo3.api.json.JsonReader, customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.GetAggregatedStatValueQuery.NgpStat_aggregatedStatValue {
            var __typename: kotlin.String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = com.apollographql.apollo3.api.StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Throws IllegalStateException when the object has no __typename, before any fragment
            // fields are parsed.
            check(__typename != null) {
                "__typename was not found"
            }
            // Rewinding to the start of the buffered object lets the fragment adapter read the
            // object again from its first field.
            reader.rewind()
            val _itemFragment = com.netflix.nfgsdk.internal.graphql.data.fragment.AuthFailureError.StatResultAdapter.fromJson(reader, customScalarAdapters)
            return com.netflix.nfgsdk.internal.graphql.data.GetAggregatedStatValueQuery.NgpStat_aggregatedStatValue(
                __typename = __typename,
                aggregatedStatOutcome = _itemFragment
            )
        }

        fun writeTo(writer: com.apollographql.apollo3.api.json.JsonWriter, customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.GetAggregatedStatValueQuery.NgpStat_aggregatedStatValue) {
            writer.name("__typename")
            com.apollographql.apollo3.api.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            // The fragment adapter writes its fields into the same JSON object right after
            // __typename, with no extra field name.
            com.netflix.nfgsdk.internal.graphql.data.fragment.AuthFailureError.StatResultAdapter.toJson(writer, customScalarAdapters, value.aggregatedStatOutcome)
        }
    }
}
