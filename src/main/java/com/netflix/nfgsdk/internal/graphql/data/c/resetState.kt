/*
 * Converts the SubmitStatsBatchMutation response between JSON and its model objects. valueOf reads
 * the required ngpStat_submitStatValues array. Each element of that array goes through
 * AuthFailureError, which reads __typename, rewinds and passes the whole element to the shared
 * SubmitStatValueAdapters.ResultAdapter. Writing follows the same path in reverse: the array, then
 * per element __typename followed by the fragment's fields.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.SubmitStatsBatchMutation
import com.netflix.nfgsdk.internal.graphql.data.fragment.SubmitStatValueAdapters

class resetState {
  class valueOf private constructor() : Adapter<SubmitStatsBatchMutation.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubmitStatsBatchMutation.Data =
        JSONException(reader, customScalarAdapters)

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SubmitStatsBatchMutation.Data,
    ) {
      JSONException(writer, customScalarAdapters, value)
    }

    fun JSONException(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubmitStatsBatchMutation.Data {
      var ngpStat_submitStatValues: List<SubmitStatsBatchMutation.NgpStat_submitStatValue>? = null

      while (true) {
        when (reader.selectName(names)) {
          // obj(true) buffers each element so its adapter can rewind, and list() reads a JSON
          // array; if the field is missing, the !! below throws NullPointerException.
          0 -> ngpStat_submitStatValues = AuthFailureError.JSONException_3.obj(true).list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }

      return com.netflix.nfgsdk.internal.graphql.data.SubmitStatsBatchMutation.Data(
        ngpStat_submitStatValues!!
      )
    }

    fun JSONException(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SubmitStatsBatchMutation.Data,
    ) {
      writer.name("ngpStat_submitStatValues")
      // Writes the list under the same key, passing each entry through the element adapter.
      AuthFailureError.JSONException_3.obj(true).list().toJson(writer, customScalarAdapters,
          value.ngpStat_submitStatValues)
    }

    companion object {
      @JvmField
      val NetworkError: valueOf = valueOf()

      private val names: List<String> = listOf("ngpStat_submitStatValues")
    }
  }

  class AuthFailureError private constructor() : Adapter<SubmitStatsBatchMutation.NgpStat_submitStatValue> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubmitStatsBatchMutation.NgpStat_submitStatValue =
        valueOf(reader, customScalarAdapters)

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SubmitStatsBatchMutation.NgpStat_submitStatValue,
    ) {
      valueOf(writer, customScalarAdapters, value)
    }

    /**
     * A missing __typename fails the check below with IllegalStateException before the fragment is
     * parsed.
     */
    fun valueOf(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubmitStatsBatchMutation.NgpStat_submitStatValue {
      var __typename: String? = null

      __typename@ while (true) {
        when (reader.selectName(names)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@__typename
        }
      }

      check(__typename != null) {
        "__typename was not found"
      }
      // The fragment reads the same object again from its start.
      reader.rewind()
      // ResultAdapter reads the element again from its first field, so it sees all of the
      // element's fields; its result becomes the second constructor argument next to __typename.
      return SubmitStatValueAdapters.ResultAdapter.fromJson(reader, customScalarAdapters).let { SubmitStatsBatchMutation.NgpStat_submitStatValue(
        __typename, it
      ) }
    }

    fun valueOf(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SubmitStatsBatchMutation.NgpStat_submitStatValue,
    ) {
      // The fragment's fields are written into this same object after __typename, with no nested
      // key, matching the flat shape read above.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      SubmitStatValueAdapters.ResultAdapter.toJson(writer, customScalarAdapters, value.statOutcome)
    }

    companion object {
      @JvmField
      val JSONException_3: AuthFailureError = AuthFailureError()

      /**
       * Only __typename is matched here; all other fields of the element are read by the fragment
       * adapter after the rewind.
       */
      private val names: List<String> = listOf("__typename")
    }
  }
}
