/*
 * Converts the alert fragment between JSON and AlertFields with a tree of Apollo adapters, one per
 * nested object. The top adapter reads five optional fields and hands each nested object to its
 * own adapter, and the two action adapters in turn hand their label to a further adapter. Title,
 * message and both labels are read in two passes: first __typename, then the reader is rewound and
 * the adapter held by EventSender reads the shared string fields from the same object. Each
 * adapter has a private constructor and one shared instance in its companion, which the others
 * reach through obj(...).nullable().
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.d.e.Request.ResourceLocationType as DecoderState

/**
 * Only holds the adapters; the outer class has no members of its own.
 */
class NetworkError {

  /**
   * Top-level adapter; fromJson and toJson just forward to the two overloads below.
   */
  class JSONException private constructor() : Adapter<AlertFields> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields = NetworkError(reader, customScalarAdapters)

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields) = NetworkError(writer, customScalarAdapters, value)

    /**
     * Each field stays null until its name is seen, so a missing key yields null and no key is
     * required; a repeated key overwrites the earlier value. The loop ends at the first selectName
     * result outside 0..4, such as -1.
     */
    fun NetworkError(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields {
      var title: AlertFields.Title? = null
      var secondField: AlertFields.Message? = null
      var errorCode: String? = null
      var dismissAction: AlertFields.DismissAction? = null
      var secondaryAction: AlertFields.SecondaryAction? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the nested object, which the Title adapter needs because it rewinds
          // over it after finding __typename.
          0 -> title = ParseError.AuthFailureError.obj(true).nullable().fromJson(reader, customScalarAdapters)
          1 -> secondField = valueOf.AuthFailureError.obj(true).nullable().fromJson(reader, customScalarAdapters)
          2 -> errorCode = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The action objects use obj() without buffering, since their adapters read the label
          // once and never rewind; only the label inside is buffered.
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

    /**
     * Writes the five keys in the same order as RESPONSE_NAMES; a null value still goes through
     * its nullable adapter, so the key is written with a JSON null instead of being left out.
     */
    fun NetworkError(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields) {
      writer.name("title")
      ParseError.AuthFailureError.obj(true).nullable().toJson(writer, customScalarAdapters, value.title)
      // The key comes from decode with the same arguments as RESPONSE_NAMES index 1, so the
      // written and read names agree.
      writer.name(decode(intArrayOf(), true, "").intern())
      valueOf.AuthFailureError.obj(true).nullable().toJson(writer, customScalarAdapters, value.message)
      writer.name("errorCode")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.errorCode)
      writer.name("dismissAction")
      values.valueOf.obj().nullable().toJson(writer, customScalarAdapters, value.dismissAction)
      writer.name("secondaryAction")
      NoConnectionError.valueOf.obj().nullable().toJson(writer, customScalarAdapters, value.secondaryAction)
    }

    companion object {
      /**
       * Character table that decode slices from, using the start and length taken from its key.
       */
      private var encodedChars: CharArray = charArrayOf()

      /**
       * The one instance the parent adapters use; the private constructor blocks creating others.
       */
      @JvmField
      val valueOf_3 = JSONException()

      /**
       * A name's position in this list is the index selectName returns, so the order must match
       * the when branches 0..4 in the reader above.
       */
      private val RESPONSE_NAMES: List<String> = listOf("title", decode(intArrayOf(), true, "").intern(), "errorCode", "dismissAction", "secondaryAction")

      // Rebuilds an obfuscated string from the character table; the loop index lives in the shared lock class.
      private fun decode(key: IntArray, reverse: Boolean, mask: String?): String {
        // ISO-8859-1 gives one byte per character and the mask is indexed by character position,
        // so a non-null mask must be at least length bytes long.
        val maskBytes = mask?.toByteArray(charset("ISO-8859-1"))
        // The loop counter is a static field of DecoderState, so every step runs under the lock on
        // its values; without the lock, two threads decoding at once would move each other's
        // index.
        return synchronized(DecoderState.values) {
          // Key layout: [0] start in the table, [1] length, [2] amount subtracted from each char,
          // [3] left-rotation count.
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
                // Each output char depends on the one before it: code = 2*c - previous, plus 1
                // where the mask byte is 1; for example c=50, previous=0 and mask byte 1 give 101.
                decoded[DecoderState.AuthFailureError] = ((chars[DecoderState.AuthFailureError].code shl 1) + 1 - previous.code).toChar()
              } else {
                decoded[DecoderState.AuthFailureError] = ((chars[DecoderState.AuthFailureError].code shl 1) - previous.code).toChar()
              }
              previous = decoded[DecoderState.AuthFailureError]
              DecoderState.AuthFailureError++
            }
            chars = decoded
          }
          // Left rotation: with "abcde" and rotation 2, split is 3, the tail "cde" moves to the
          // front and the result is "cdeab"; rotation must not exceed length.
          if (rotation > 0) {
            val copy = CharArray(length)
            System.arraycopy(chars, 0, copy, 0, length)
            val split = length - rotation
            System.arraycopy(copy, 0, chars, split, rotation)
            System.arraycopy(copy, rotation, chars, 0, split)
          }
          // Reversal runs after rotation, so swapping these two steps would change the result.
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
              // Reads key[2] again, the same value as shift; for example 'd' (100) with shift 3
              // becomes 'a' (97).
              chars[DecoderState.AuthFailureError] = (chars[DecoderState.AuthFailureError].code - key[2]).toChar()
              DecoderState.AuthFailureError++
            }
          }
          String(chars)
        }
      }
    }
  }

  /**
   * Title adapter; the message and both label adapters below follow the same two-pass scheme.
   */
  class ParseError private constructor() : Adapter<AlertFields.Title> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.Title = AuthFailureError(reader, customScalarAdapters)

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields.Title) = AuthFailureError(writer, customScalarAdapters, value)

    /**
     * This pass looks only for __typename; the fragment fields are read on the second pass.
     */
    fun AuthFailureError(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.Title {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }

      }

      // Throws IllegalStateException when the object has no __typename, before any fragment field
      // is read.
      check(__typename != null) { "__typename was not found" }
      // Returns to the start of the object so the EventSender adapter sees every key, including
      // those passed over while looking for __typename; this relies on the buffering from
      // obj(true) in the caller.
      reader.rewind()
      val localizedStringFields = EventSender.NoConnectionErrorAdapter.fromJson(reader, customScalarAdapters)
      return AlertFields.Title(
        __typename,
        localizedStringFields
      )
    }

    fun AuthFailureError(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields.Title) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The string fields go into the same object right after __typename, not under a nested key,
      // which mirrors how they are read.
      EventSender.NoConnectionErrorAdapter.toJson(writer, customScalarAdapters, value.localizedStringFields)
    }

    companion object {
      @JvmField
      val AuthFailureError = ParseError()

      private val RESPONSE_NAMES: List<String> = listOf("__typename")
    }
  }

  /**
   * Message adapter, the same in shape as ParseError and differing only in its result type.
   */
  class valueOf private constructor() : Adapter<AlertFields.Message> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.Message = valueOf(reader, customScalarAdapters)

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields.Message) = valueOf(writer, customScalarAdapters, value)

    fun valueOf(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.Message {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }

      }

      check(__typename != null) { "__typename was not found" }
      reader.rewind()
      val localizedStringFields = EventSender.NoConnectionErrorAdapter.fromJson(reader, customScalarAdapters)
      return AlertFields.Message(
        __typename,
        localizedStringFields
      )
    }

    fun valueOf(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields.Message) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      EventSender.NoConnectionErrorAdapter.toJson(writer, customScalarAdapters, value.localizedStringFields)
    }

    companion object {
      @JvmField
      val AuthFailureError = valueOf()

      private val RESPONSE_NAMES: List<String> = listOf("__typename")
    }
  }

  /**
   * Dismiss-action adapter: a single optional label, which is null when the key is absent.
   */
  class values private constructor() : Adapter<AlertFields.DismissAction> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.DismissAction = values(reader, customScalarAdapters)

    /**
     * Forwards to the writer overload named JSONException below.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields.DismissAction) = JSONException(writer, customScalarAdapters, value)

    fun values(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.DismissAction {
      var label: AlertFields.Label? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The label is buffered with obj(true) because the label adapter rewinds.
          0 -> label = AuthFailureError.NetworkError.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }

      }

      return AlertFields.DismissAction(
        label
      )
    }

    fun JSONException(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields.DismissAction) {
      writer.name("label")
      AuthFailureError.NetworkError.obj(true).nullable().toJson(writer, customScalarAdapters, value.label)
    }

    companion object {
      @JvmField
      val valueOf = values()

      private val RESPONSE_NAMES: List<String> = listOf("label")
    }
  }

  /**
   * Builds Label for the dismiss action; the secondary action uses the separate Label1 type
   * through NetworkError_2.
   */
  class AuthFailureError private constructor() : Adapter<AlertFields.Label> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.Label = NetworkError(reader, customScalarAdapters)

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields.Label) = values(writer, customScalarAdapters, value)

    fun NetworkError(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.Label {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }

      }

      check(__typename != null) { "__typename was not found" }
      reader.rewind()
      val localizedStringFields = EventSender.NoConnectionErrorAdapter.fromJson(reader, customScalarAdapters)
      return AlertFields.Label(
        __typename,
        localizedStringFields
      )
    }

    fun values(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields.Label) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      EventSender.NoConnectionErrorAdapter.toJson(writer, customScalarAdapters, value.localizedStringFields)
    }

    companion object {
      @JvmField
      val NetworkError = AuthFailureError()

      private val RESPONSE_NAMES: List<String> = listOf("__typename")
    }
  }

  /**
   * Secondary-action adapter, mirroring values but producing a Label1 label.
   */
  class NoConnectionError private constructor() : Adapter<AlertFields.SecondaryAction> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.SecondaryAction = NetworkError(reader, customScalarAdapters)

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields.SecondaryAction) = NetworkError(writer, customScalarAdapters, value)

    fun NetworkError(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.SecondaryAction {
      var label: AlertFields.Label1? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> label = NetworkError_2.valueOf.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }

      }

      return AlertFields.SecondaryAction(
        label
      )
    }

    fun NetworkError(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields.SecondaryAction) {
      writer.name("label")
      NetworkError_2.valueOf.obj(true).nullable().toJson(writer, customScalarAdapters, value.label)
    }

    companion object {
      @JvmField
      val valueOf = NoConnectionError()

      private val RESPONSE_NAMES: List<String> = listOf("label")
    }
  }

  /**
   * Label1 adapter; reads __typename, rewinds, then reads the fragment fields, as the Label
   * adapter does.
   */
  class NetworkError_2 private constructor() : Adapter<AlertFields.Label1> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.Label1 = AuthFailureError(reader, customScalarAdapters)

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields.Label1) = NetworkError(writer, customScalarAdapters, value)

    fun AuthFailureError(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.Label1 {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }

      }

      check(__typename != null) { "__typename was not found" }
      reader.rewind()
      val localizedStringFields = EventSender.NoConnectionErrorAdapter.fromJson(reader, customScalarAdapters)
      return AlertFields.Label1(
        __typename,
        localizedStringFields
      )
    }

    fun NetworkError(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields.Label1) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      EventSender.NoConnectionErrorAdapter.toJson(writer, customScalarAdapters, value.localizedStringFields)
    }

    companion object {
      @JvmField
      val valueOf = NetworkError_2()

      private val RESPONSE_NAMES: List<String> = listOf("__typename")
    }
  }
}
