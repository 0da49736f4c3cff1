package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.d.e.`Request$ResourceLocationType` as DecoderState

class NetworkError {

  class JSONException private constructor() : Adapter<AlertFields> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields = NetworkError(reader, customScalarAdapters)

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields) = NetworkError(writer, customScalarAdapters, value)

    fun NetworkError(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields {
      var title: AlertFields.ServerError? = null
      var secondField: AlertFields.NetworkError? = null
      var errorCode: String? = null
      var dismissAction: AlertFields.AuthFailureError? = null
      var secondaryAction: AlertFields.values? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> title = ParseError.AuthFailureError.obj(true).nullable().fromJson(reader, customScalarAdapters)
          1 -> secondField = valueOf.AuthFailureError.obj(true).nullable().fromJson(reader, customScalarAdapters)
          2 -> errorCode = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> dismissAction = values.valueOf.obj().nullable().fromJson(reader, customScalarAdapters)
          4 -> secondaryAction = NoConnectionError.valueOf.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AlertFields(
        title,
        secondField,
        errorCode,
        dismissAction,
        secondaryAction
      )
    }

    fun NetworkError(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields) {
      writer.name("title")
      ParseError.AuthFailureError.obj(true).nullable().toJson(writer, customScalarAdapters, value.NetworkError())
      writer.name(decode(intArrayOf(), true, "").intern())
      valueOf.AuthFailureError.obj(true).nullable().toJson(writer, customScalarAdapters, value.valueOf())
      writer.name("errorCode")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.values())
      writer.name("dismissAction")
      values.valueOf.obj().nullable().toJson(writer, customScalarAdapters, value.AuthFailureError())
      writer.name("secondaryAction")
      NoConnectionError.valueOf.obj().nullable().toJson(writer, customScalarAdapters, value.JSONException())
    }

    companion object {
      private var encodedChars: CharArray = charArrayOf()

      @JvmField
      val valueOf_3 = JSONException()

      private val RESPONSE_NAMES: List<String> = listOf("title", decode(intArrayOf(), true, "").intern(), "errorCode", "dismissAction", "secondaryAction")

      // Rebuilds an obfuscated string from the character table; the loop index lives in the shared lock class.
      private fun decode(key: IntArray, reverse: Boolean, mask: String?): String {
        val maskBytes = mask?.toByteArray(charset("ISO-8859-1"))
        return synchronized(DecoderState.values) {
          val start = key[0]
          val length = key[1]
          val shift = key[2]
          val rotation = key[3]
          var chars = CharArray(length)
          System.arraycopy(encodedChars, start, chars, 0, length)
          if (maskBytes != null) {
            val decoded = CharArray(length)
            DecoderState.AuthFailureError = 0
            var previous = '\u0000'
            while (DecoderState.AuthFailureError < length) {
              if (maskBytes[DecoderState.AuthFailureError] == 1.toByte()) {
                decoded[DecoderState.AuthFailureError] = ((chars[DecoderState.AuthFailureError].code shl 1) + 1 - previous.code).toChar()
              } else {
                decoded[DecoderState.AuthFailureError] = ((chars[DecoderState.AuthFailureError].code shl 1) - previous.code).toChar()
              }
              previous = decoded[DecoderState.AuthFailureError]
              DecoderState.AuthFailureError++
            }
            chars = decoded
          }
          if (rotation > 0) {
            val copy = CharArray(length)
            System.arraycopy(chars, 0, copy, 0, length)
            val split = length - rotation
            System.arraycopy(copy, 0, chars, split, rotation)
            System.arraycopy(copy, rotation, chars, 0, split)
          }
          if (reverse) {
            val reversed = CharArray(length)
            DecoderState.AuthFailureError = 0
            while (DecoderState.AuthFailureError < length) {
              reversed[DecoderState.AuthFailureError] = chars[length - DecoderState.AuthFailureError - 1]
              DecoderState.AuthFailureError++
            }
            chars = reversed
          }
          if (shift > 0) {
            DecoderState.AuthFailureError = 0
            while (DecoderState.AuthFailureError < length) {
              chars[DecoderState.AuthFailureError] = (chars[DecoderState.AuthFailureError].code - key[2]).toChar()
              DecoderState.AuthFailureError++
            }
          }
          String(chars)
        }
      }
    }
  }

  class ParseError private constructor() : Adapter<AlertFields.ServerError> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.ServerError = AuthFailureError(reader, customScalarAdapters)

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields.ServerError) = AuthFailureError(writer, customScalarAdapters, value)

    fun AuthFailureError(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.ServerError {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }

      }

      check(__typename != null) { "__typename was not found" }
      reader.rewind()
      val localizedStringFields = EventSender.values.valueOf.NetworkError(reader, customScalarAdapters)
      return AlertFields.ServerError(
        __typename,
        localizedStringFields
      )
    }

    fun AuthFailureError(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields.ServerError) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.JSONException())
      EventSender.values.valueOf.values(writer, customScalarAdapters, value.AuthFailureError())
    }

    companion object {
      @JvmField
      val AuthFailureError = ParseError()

      private val RESPONSE_NAMES: List<String> = listOf("__typename")
    }
  }

  class valueOf private constructor() : Adapter<AlertFields.NetworkError> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.NetworkError = valueOf(reader, customScalarAdapters)

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields.NetworkError) = valueOf(writer, customScalarAdapters, value)

    fun valueOf(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.NetworkError {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }

      }

      check(__typename != null) { "__typename was not found" }
      reader.rewind()
      val localizedStringFields = EventSender.values.valueOf.NetworkError(reader, customScalarAdapters)
      return AlertFields.NetworkError(
        __typename,
        localizedStringFields
      )
    }

    fun valueOf(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields.NetworkError) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.AuthFailureError())
      EventSender.values.valueOf.values(writer, customScalarAdapters, value.values())
    }

    companion object {
      @JvmField
      val AuthFailureError = valueOf()

      private val RESPONSE_NAMES: List<String> = listOf("__typename")
    }
  }

  class values private constructor() : Adapter<AlertFields.AuthFailureError> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.AuthFailureError = values(reader, customScalarAdapters)

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields.AuthFailureError) = JSONException(writer, customScalarAdapters, value)

    fun values(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.AuthFailureError {
      var label: AlertFields.valueOf? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> label = AuthFailureError.NetworkError.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }

      }

      return AlertFields.AuthFailureError(
        label
      )
    }

    fun JSONException(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields.AuthFailureError) {
      writer.name("label")
      AuthFailureError.NetworkError.obj(true).nullable().toJson(writer, customScalarAdapters, value.NetworkError())
    }

    companion object {
      @JvmField
      val valueOf = values()

      private val RESPONSE_NAMES: List<String> = listOf("label")
    }
  }

  class AuthFailureError private constructor() : Adapter<AlertFields.valueOf> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.valueOf = NetworkError(reader, customScalarAdapters)

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields.valueOf) = values(writer, customScalarAdapters, value)

    fun NetworkError(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.valueOf {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }

      }

      check(__typename != null) { "__typename was not found" }
      reader.rewind()
      val localizedStringFields = EventSender.values.valueOf.NetworkError(reader, customScalarAdapters)
      return AlertFields.valueOf(
        __typename,
        localizedStringFields
      )
    }

    fun values(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields.valueOf) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.AuthFailureError())
      EventSender.values.valueOf.values(writer, customScalarAdapters, value.values())
    }

    companion object {
      @JvmField
      val NetworkError = AuthFailureError()

      private val RESPONSE_NAMES: List<String> = listOf("__typename")
    }
  }

  class NoConnectionError private constructor() : Adapter<AlertFields.values> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.values = NetworkError(reader, customScalarAdapters)

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields.values) = NetworkError(writer, customScalarAdapters, value)

    fun NetworkError(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.values {
      var label: AlertFields.JSONException? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> label = NetworkError_2.valueOf.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }

      }

      return AlertFields.values(
        label
      )
    }

    fun NetworkError(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields.values) {
      writer.name("label")
      NetworkError_2.valueOf.obj(true).nullable().toJson(writer, customScalarAdapters, value.values())
    }

    companion object {
      @JvmField
      val valueOf = NoConnectionError()

      private val RESPONSE_NAMES: List<String> = listOf("label")
    }
  }

  class NetworkError_2 private constructor() : Adapter<AlertFields.JSONException> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.JSONException = AuthFailureError(reader, customScalarAdapters)

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields.JSONException) = NetworkError(writer, customScalarAdapters, value)

    fun AuthFailureError(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.JSONException {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }

      }

      check(__typename != null) { "__typename was not found" }
      reader.rewind()
      val localizedStringFields = EventSender.values.valueOf.NetworkError(reader, customScalarAdapters)
      return AlertFields.JSONException(
        __typename,
        localizedStringFields
      )
    }

    fun NetworkError(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields.JSONException) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.NetworkError())
      EventSender.values.valueOf.values(writer, customScalarAdapters, value.AuthFailureError())
    }

    companion object {
      @JvmField
      val valueOf = NetworkError_2()

      private val RESPONSE_NAMES: List<String> = listOf("__typename")
    }
  }
}
