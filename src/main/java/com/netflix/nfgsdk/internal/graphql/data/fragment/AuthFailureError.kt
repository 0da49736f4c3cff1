package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.BooleanExpressions
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

class AuthFailureError {
  /**
   * Reads a result whose shape depends on __typename: the type name is read first, then each
   * candidate type is parsed only when the name matches it.
   */
  object StatResultAdapter : Adapter<valueOf> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): valueOf {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing __typename throws IllegalStateException here, before any candidate type is
      // parsed.
      check(__typename != null) {
        "__typename was not found"
      }
      // Each possible type is parsed from the same object, so the reader is rewound before every attempt
      reader.rewind()
      // Parsed only for NGPStat_StatValueSuccess; any other type name leaves this null.
      val statValueSuccess = if (BooleanExpressions.evaluate(BooleanExpressions.possibleTypes("NGPStat_StatValueSuccess"), customScalarAdapters.variables(), __typename)) {
        StatValueSuccessAdapter.fromJson(reader, customScalarAdapters)
      } else {
        null
      }
      reader.rewind()
      val unknownStatDefinitionError = if (BooleanExpressions.evaluate(BooleanExpressions.possibleTypes("NGPStat_UnknownStatDefinitionError"), customScalarAdapters.variables(), __typename)) {
        UnknownStatDefinitionErrorAdapter.fromJson(reader, customScalarAdapters)
      } else {
        null
      }
      reader.rewind()
      val statValueNotFoundError = if (BooleanExpressions.evaluate(BooleanExpressions.possibleTypes("NGPStat_StatValueNotFoundError"), customScalarAdapters.variables(), __typename)) {
        StatValueNotFoundErrorAdapter.fromJson(reader, customScalarAdapters)
      } else {
        null
      }
      // The three candidate names differ, so at most one part is non-null; an unmatched type name
      // leaves all three null.
      return valueOf(
          __typename,
          statValueSuccess,
          unknownStatDefinitionError,
          statValueNotFoundError
        )
    }

    /**
     * Writes the type name, then the fields of each non-null part into the same object, matching
     * how fromJson reads them.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: valueOf) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.values())
      if (value.NetworkError() != null) {
        StatValueSuccessAdapter.toJson(writer, customScalarAdapters, value.NetworkError()!!)
      }
      if (value.valueOf() != null) {
        UnknownStatDefinitionErrorAdapter.toJson(writer, customScalarAdapters, value.valueOf()!!)
      }
      if (value.JSONException() != null) {
        StatValueNotFoundErrorAdapter.toJson(writer, customScalarAdapters, value.JSONException()!!)
      }
    }
  }

  object StatValueSuccessAdapter : Adapter<valueOf.values> {
    private val RESPONSE_NAMES: List<String> = listOf("statDefinitionName", "aggregatedStatValue")

    /**
     * Both fields are required; if either is absent the !! below throws NullPointerException.
     * aggregatedStatValue goes through AnyAdapter, so any kind of JSON value is accepted.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): valueOf.values {
      var statDefinitionName: String? = null
      var aggregatedStatValue: Any? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> statDefinitionName = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> aggregatedStatValue = Adapters.AnyAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return valueOf.values(
          statDefinitionName!!,
          aggregatedStatValue!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: valueOf.values) {
      writer.name("statDefinitionName")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.JSONException())
      writer.name("aggregatedStatValue")
      Adapters.AnyAdapter.toJson(writer, customScalarAdapters, value.values())
    }
  }

  object UnknownStatDefinitionErrorAdapter : Adapter<valueOf.valueOf_2> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * Only the type name is read; if it is absent, the !! below throws NullPointerException.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): valueOf.valueOf_2 {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return valueOf.valueOf_2(
          __typename!!
        )
    }

    /**
     * Writes back only the type name, the sole field this part holds.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: valueOf.valueOf_2) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.AuthFailureError())
    }
  }

  object StatValueNotFoundErrorAdapter : Adapter<valueOf.JSONException> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * As in UnknownStatDefinitionErrorAdapter, only __typename is kept, and its absence throws.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): valueOf.JSONException {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return valueOf.JSONException(
          __typename!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: valueOf.JSONException) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.NetworkError())
    }
  }
}
