/*
 * Converts Snapshot values to and from GraphQL JSON through two Apollo adapters.
 * CanSendEventAdapter handles id, createTimestamp and directDownload, and hands the nested
 * download object to NetworkErrorAdapter wrapped in obj() and nullable(). Both readers stop at the
 * first name outside their list, then enforce required fields with !!.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

 class ExtLogger
{
    // Reads and writes the single `base64Data` field of `Snapshot.DirectDownload`.
    object NetworkErrorAdapter: Adapter<Snapshot.DirectDownload> {
        private val names: List<String> = listOf("base64Data")
        /**
         * Reads until selectName returns anything but 0, so a base64Data that never appeared fails
         * at the !! check.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Snapshot.DirectDownload {
            var base64Data: String? = null

            while (true) {
                when (reader.selectName(names)) {
                    0 -> base64Data = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return Snapshot.DirectDownload(
                base64Data = base64Data!!
            )
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: Snapshot.DirectDownload
        ) {
            // Only the name/value pair is written; the surrounding braces come from the obj()
            // wrapper applied where this adapter is used.
            writer.name("base64Data")
            StringAdapter.toJson(writer, customScalarAdapters, value.base64Data)
        }
    }

    object CanSendEventAdapter: Adapter<Snapshot> {
        private val names: List<String> = listOf("id", "createTimestamp", "directDownload")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Snapshot {
            var id: String? = null
            // Typed Any because AnyAdapter accepts whatever JSON value the timestamp holds, such
            // as a number or a string.
            var createTimestamp: Any? = null
            var directDownload: Snapshot.DirectDownload? = null

            while (true) {
                when (reader.selectName(names)) {
                    0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> createTimestamp = AnyAdapter.fromJson(reader, customScalarAdapters)
                    // nullable() turns a JSON null into null, and obj() consumes the surrounding
                    // braces before NetworkErrorAdapter reads the fields.
                    2 -> directDownload = NetworkErrorAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // id and createTimestamp must have been read or !! throws, while directDownload stays
            // null when absent.
            return Snapshot(
                id = id!!,
                createTimestamp = createTimestamp!!,
                directDownload = directDownload
            )
        }

        /**
         * All three names are always written, so a null directDownload is emitted as an explicit
         * JSON null.
         */
        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: Snapshot
        ) {
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)

            writer.name("createTimestamp")
            AnyAdapter.toJson(writer, customScalarAdapters, value.createTimestamp)

            writer.name("directDownload")
            NetworkErrorAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.directDownload)
        }
    }
}
