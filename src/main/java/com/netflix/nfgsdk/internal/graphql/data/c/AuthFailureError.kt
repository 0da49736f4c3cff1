/*
 * Holds a response record made of a status code, body bytes, a header map and a not-modified flag,
 * and nests two Apollo adapters for the allocateSyntheticTests mutation. DataAdapter reads or
 * writes the top-level allocateSyntheticTests field and passes each list element to the shared
 * JSONException adapter. That adapter reads or writes the testId and cell integers of one
 * AllocateSyntheticTest. Both adapters have private constructors, so callers reach them only
 * through the companion fields NetworkError and values.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

import java.net.HttpURLConnection

open class AuthFailureError {
    /**
     * Status code: 0 after the no-argument constructor and 200 after the two-argument one.
     */
    @JvmField
    var valueOf : Int = 0

    @JvmField
    var values : ByteArray? = null

    @JvmField
    var JSONException_3 : Map<String, String>? = null

    @JvmField
    var AuthFailureError_3 : Boolean = false

    constructor()

    /**
     * Stores each argument as given, so the byte array and map are kept by reference and later
     * changes by the caller show through these fields.
     */
    constructor(statusCode: Int, data: ByteArray?, headers: Map<String, String>?, notModified: Boolean) {
        valueOf = statusCode
        values = data
        JSONException_3 = headers
        AuthFailureError_3 = notModified
    }

    /**
     * Treats the body and headers as a plain success, with status HTTP_OK (200) and the
     * not-modified flag false.
     */
    constructor(data: ByteArray?, headers: Map<String, String>?) : this(HttpURLConnection.HTTP_OK, data, headers, false)

    companion object {
        // Intentionally does nothing.
        @JvmStatic
        fun JSONException(throwable: Throwable?, message: String?, vararg args: Any?) {
        }
    }

    class DataAdapter private constructor() : Adapter<com.netflix.nfgsdk.internal.graphql.data.AllocateSyntheticTestsMutation.Data> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.AllocateSyntheticTestsMutation.Data {
            return valueOf(reader, customScalarAdapters)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.AllocateSyntheticTestsMutation.Data) {
            valueOf(writer, customScalarAdapters, value)
        }

        fun valueOf(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.AllocateSyntheticTestsMutation.Data {
            var allocateSyntheticTests: List<com.netflix.nfgsdk.internal.graphql.data.AllocateSyntheticTestsMutation.AllocateSyntheticTest>? = null

            // selectName gives the index of the current key in RESPONSE_NAMES, and the loop runs
            // only while that index is 0, so any other result ends reading. A missing key leaves
            // the list null, and a repeated key overwrites the earlier list.
            while (reader.selectName(RESPONSE_NAMES) == 0) {
                // obj() reads each element as an object through JSONException.values, list() maps
                // over the array, and nullable() turns a JSON null into a null list.
                allocateSyntheticTests = JSONException.values.obj().list().nullable().fromJson(reader, customScalarAdapters)
            }

            return com.netflix.nfgsdk.internal.graphql.data.AllocateSyntheticTestsMutation.Data(allocateSyntheticTests)
        }

        fun valueOf(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.AllocateSyntheticTestsMutation.Data) {
            // The key is always written, with a JSON null when the list is null.
            writer.name("allocateSyntheticTests")
            JSONException.values.obj().list().nullable().toJson(writer, customScalarAdapters, value.allocateSyntheticTests)
        }

        companion object {
            @JvmField
            val NetworkError : DataAdapter = DataAdapter()

            private val RESPONSE_NAMES : List<String> = listOf("allocateSyntheticTests")
        }
    }

    class JSONException private constructor() : Adapter<com.netflix.nfgsdk.internal.graphql.data.AllocateSyntheticTestsMutation.AllocateSyntheticTest> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.AllocateSyntheticTestsMutation.AllocateSyntheticTest {
            return NetworkError(reader, customScalarAdapters)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.AllocateSyntheticTestsMutation.AllocateSyntheticTest) {
            AuthFailureError(writer, customScalarAdapters, value)
        }

        fun NetworkError(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.AllocateSyntheticTestsMutation.AllocateSyntheticTest {
            var testId: Int? = null
            var cell: Int? = null

            loop@ while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // Indexes 0 and 1 follow the order of RESPONSE_NAMES, and a repeated key keeps
                    // the last value.
                    0 -> testId = IntAdapter.fromJson(reader, customScalarAdapters)
                    1 -> cell = IntAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }

            // Both fields are required: if either key never appeared, !! throws
            // NullPointerException instead of building the object.
            return com.netflix.nfgsdk.internal.graphql.data.AllocateSyntheticTestsMutation.AllocateSyntheticTest(testId!!, cell!!)
        }

        fun AuthFailureError(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.AllocateSyntheticTestsMutation.AllocateSyntheticTest) {
            // Keys are written in the fixed order testId then cell, the same names NetworkError
            // reads back.
            writer.name("testId")
            IntAdapter.toJson(writer, customScalarAdapters, value.testId)
            writer.name("cell")
            IntAdapter.toJson(writer, customScalarAdapters, value.cell)
        }

        companion object {
            @JvmField
            val values : JSONException = JSONException()

            /**
             * Order matters because NetworkError maps index 0 to testId and index 1 to cell.
             */
            private val RESPONSE_NAMES : List<String> = listOf("testId", "cell")
        }
    }
}
