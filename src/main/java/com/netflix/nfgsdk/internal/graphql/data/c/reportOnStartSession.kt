/*
 * Converts a profile-switch GraphQL response between JSON and ExtLogger model objects, with one
 * Apollo adapter per nested object. Reading starts in values, which hands the ngpProfileSwitch
 * object to NoConnectionError. That adapter reads __typename, rewinds, and fills the Request
 * branch (access token, profile, authenticated user) or the ParseError branch (reason and optional
 * localized string), depending on the type name. Every adapter reads fields in a loop keyed by its
 * names list and writes them back in a fixed order, and is used through the single instance held
 * in its companion object.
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
import com.netflix.nfgsdk.internal.graphql.data.ExtLogger
import com.netflix.nfgsdk.internal.graphql.data.e.NGPProfileSwitchFailureReason

class reportOnStartSession {
  /**
   * Top-level adapter whose one field, ngpProfileSwitch, may be missing or null; in both cases the
   * result holds null.
   */
  class values private constructor() : Adapter<ExtLogger.AuthFailureError> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ExtLogger.AuthFailureError =
        JSONException(reader, customScalarAdapters)

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ExtLogger.AuthFailureError,
    ) {
      NetworkError(writer, customScalarAdapters, value)
    }

    fun JSONException(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters,
    ): ExtLogger.AuthFailureError {
      var ngpProfileSwitch: ExtLogger.ParseError? = null
      while (true) {
        // selectName gives the position of the current field in names; any other result ends the
        // loop, and the object is built from whatever was read.
        when (reader.selectName(names)) {
          // obj(true) buffers the nested object, which NoConnectionError needs because it calls
          // rewind on the reader; nullable() lets a JSON null through as null.
          0 -> ngpProfileSwitch =
              NoConnectionError.JSONException.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ExtLogger.AuthFailureError(
        ngpProfileSwitch
      )
    }

    fun NetworkError(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ExtLogger.AuthFailureError,
    ) {
      // The key is always written; the nullable wrapper outputs JSON null when the model holds no
      // profile-switch object.
      writer.name("ngpProfileSwitch")
      NoConnectionError.JSONException.obj(true).nullable().toJson(writer, customScalarAdapters, value.JSONException())
    }

    companion object {
      @JvmField
      val values: values = values()

      private val names: List<String> = listOf("ngpProfileSwitch")
    }
  }

  /**
   * Adapter for the profile-switch object: the model keeps the raw __typename and, at most, the
   * branches whose type name matches it.
   */
  class NoConnectionError private constructor() : Adapter<ExtLogger.ParseError> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ExtLogger.ParseError =
        valueOf(reader, customScalarAdapters)

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ExtLogger.ParseError,
    ) {
      valueOf(writer, customScalarAdapters, value)
    }

    fun valueOf(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters,
    ): ExtLogger.ParseError {
      var __typename: String? = null

      __typename@ while (true) {
        when (reader.selectName(names)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@__typename
        }
      }

      // A missing __typename fails here with IllegalStateException, since both branch choices
      // below depend on it.
      check(__typename != null) {
        "__typename was not found"
      }

      // Each type-specific part reads the same object again from its start.
      reader.rewind()
      var success: ExtLogger.ResourceLocationType? = null
      // evaluate is true only when __typename is the named type. For example,
      // "NGPProfileSwitchSuccess" fills success and leaves failure null, while an unrecognised
      // type name leaves both branches null.
      if (possibleTypes("NGPProfileSwitchSuccess").evaluate(customScalarAdapters.variables(),
          __typename)) {
        success = Request.valueOf_3.valueOf(reader, customScalarAdapters)
      }

      // Rewind again because the success branch may already have consumed the object's fields.
      reader.rewind()
      var failure: ExtLogger.ServerError? = null
      if (possibleTypes("NGPProfileSwitchFailure").evaluate(customScalarAdapters.variables(),
          __typename)) {
        failure = ParseError.AuthFailureError_3.NetworkError(reader, customScalarAdapters)
      }

      return ExtLogger.ParseError(
        __typename,
        success,
        failure
      )
    }

    fun valueOf(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ExtLogger.ParseError,
    ) {
      // The branch writers add their fields straight into this same object with no wrapping key,
      // matching how reading takes them from one flat object.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.valueOf())
      // Each non-null branch is written; when both are null, only __typename is output.
      if (value.NetworkError() != null) {
        Request.valueOf_3.AuthFailureError(writer, customScalarAdapters, value.NetworkError()!!)
      }

      if (value.AuthFailureError() != null) {
        ParseError.AuthFailureError_3.JSONException(writer, customScalarAdapters, value.AuthFailureError()!!)
      }
    }

    companion object {
      @JvmField
      val JSONException: NoConnectionError = NoConnectionError()

      private val names: List<String> = listOf("__typename")
    }
  }

  class Request private constructor() : Adapter<ExtLogger.ResourceLocationType> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ExtLogger.ResourceLocationType =
        valueOf(reader, customScalarAdapters)

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ExtLogger.ResourceLocationType,
    ) {
      AuthFailureError(writer, customScalarAdapters, value)
    }

    /**
     * accessToken and ngpProfile are required, so if either is absent the !! below throws
     * NullPointerException; ngpAuthenticatedUser may be missing or null.
     */
    fun valueOf(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ExtLogger.ResourceLocationType {
      var accessToken: ExtLogger.values? = null
      var ngpProfile: ExtLogger.Request? = null
      var ngpAuthenticatedUser: ExtLogger.JSONException? = null

      while (true) {
        when (reader.selectName(names)) {
          0 -> accessToken = NetworkError.AuthFailureError.obj().fromJson(reader, customScalarAdapters)
          // valueOf here is the nested adapter class of that name in this file, not a method; its
          // NetworkError instance reads id and loggingId.
          1 -> ngpProfile = valueOf.NetworkError.obj().fromJson(reader, customScalarAdapters)
          2 -> ngpAuthenticatedUser =
              JSONException.values.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ExtLogger.ResourceLocationType(
        accessToken!!,
        ngpProfile!!,
        ngpAuthenticatedUser
      )
    }

    /**
     * Writes all three fields in names order; ngpAuthenticatedUser becomes JSON null when the
     * model holds none.
     */
    fun AuthFailureError(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ExtLogger.ResourceLocationType,
    ) {
      writer.name("accessToken")
      NetworkError.AuthFailureError.obj().toJson(writer, customScalarAdapters, value.AuthFailureError())

      writer.name("ngpProfile")
      valueOf.NetworkError.obj().toJson(writer, customScalarAdapters, value.values())

      writer.name("ngpAuthenticatedUser")
      JSONException.values.obj().nullable().toJson(writer, customScalarAdapters,
          value.JSONException())
    }

    companion object {
      @JvmField
      val valueOf_3: Request = Request()

      /**
       * The position of each name is the index selectName returns, so 0 is accessToken, 1
       * ngpProfile and 2 ngpAuthenticatedUser; reordering this list means reordering the when
       * branches.
       */
      private val names: List<String> = listOf("accessToken", "ngpProfile", "ngpAuthenticatedUser")
    }
  }

  class NetworkError private constructor() : Adapter<ExtLogger.values> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ExtLogger.values =
        AuthFailureError(reader, customScalarAdapters)

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ExtLogger.values,
    ) {
      values(writer, customScalarAdapters, value)
    }

    /**
     * token is required; if it is missing, the !! below throws NullPointerException.
     */
    fun AuthFailureError(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ExtLogger.values {
      var _token: String? = null

      while (true) {
        when (reader.selectName(names)) {
          0 -> _token = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ExtLogger.values(
        _token!!
      )
    }

    fun values(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ExtLogger.values,
    ) {
      // The JSON key is token, while the model value comes from its JSONException accessor.
      writer.name("token")
      StringAdapter.toJson(writer, customScalarAdapters, value.JSONException())
    }

    companion object {
      @JvmField
      val AuthFailureError: NetworkError = NetworkError()

      private val names: List<String> = listOf("token")
    }
  }

  class valueOf private constructor() : Adapter<ExtLogger.Request> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ExtLogger.Request =
        NetworkError(reader, customScalarAdapters)

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ExtLogger.Request,
    ) {
      JSONException(writer, customScalarAdapters, value)
    }

    /**
     * id and loggingId are both required strings; a missing one makes the matching !! throw.
     */
    fun NetworkError(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ExtLogger.Request {
      var id: String? = null
      var loggingId: String? = null

      while (true) {
        when (reader.selectName(names)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> loggingId = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ExtLogger.Request(
        id!!,
        loggingId!!
      )
    }

    fun JSONException(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ExtLogger.Request,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.AuthFailureError())

      writer.name("loggingId")
      StringAdapter.toJson(writer, customScalarAdapters, value.JSONException())
    }

    companion object {
      @JvmField
      val NetworkError: valueOf = valueOf()

      private val names: List<String> = listOf("id", "loggingId")
    }
  }

  class JSONException private constructor() : Adapter<ExtLogger.JSONException> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ExtLogger.JSONException =
        NetworkError(reader, customScalarAdapters)

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ExtLogger.JSONException,
    ) {
      JSONException(writer, customScalarAdapters, value)
    }

    /**
     * Reads only id, which must be present or the !! throws.
     */
    fun NetworkError(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ExtLogger.JSONException {
      var id: String? = null

      while (true) {
        when (reader.selectName(names)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ExtLogger.JSONException(
        id!!
      )
    }

    fun JSONException(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ExtLogger.JSONException,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.JSONException())
    }

    companion object {
      @JvmField
      val values: JSONException = JSONException()

      private val names: List<String> = listOf("id")
    }
  }

  class ParseError private constructor() : Adapter<ExtLogger.ServerError> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ExtLogger.ServerError =
        NetworkError(reader, customScalarAdapters)

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ExtLogger.ServerError,
    ) {
      JSONException(writer, customScalarAdapters, value)
    }

    /**
     * reason is decoded by the enum adapter and is required; localizedString may be missing or
     * null and is then kept as null.
     */
    fun NetworkError(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ExtLogger.ServerError {
      var reason: NGPProfileSwitchFailureReason? = null
      var localizedString: ExtLogger.NetworkError? = null

      while (true) {
        when (reader.selectName(names)) {
          0 -> reason = com.netflix.nfgsdk.internal.graphql.data.e.a.ProfileSwitchFailureReasonAdapter.fromJson(reader,
              customScalarAdapters)
          1 -> localizedString =
              AuthFailureError.AuthFailureError.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ExtLogger.ServerError(
        reason!!,
        localizedString
      )
    }

    fun JSONException(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ExtLogger.ServerError,
    ) {
      // reason is written first, and localizedString is written even when null, through the
      // nullable wrapper.
      writer.name("reason")
      com.netflix.nfgsdk.internal.graphql.data.e.a.ProfileSwitchFailureReasonAdapter.toJson(writer,
          customScalarAdapters, value.valueOf())

      writer.name("localizedString")
      AuthFailureError.AuthFailureError.obj().nullable().toJson(writer, customScalarAdapters, value.JSONException())
    }

    companion object {
      @JvmField
      val AuthFailureError_3: ParseError = ParseError()

      private val names: List<String> = listOf("reason", "localizedString")
    }
  }

  class AuthFailureError private constructor() : Adapter<ExtLogger.NetworkError> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ExtLogger.NetworkError =
        values(reader, customScalarAdapters)

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ExtLogger.NetworkError,
    ) {
      NetworkError(writer, customScalarAdapters, value)
    }

    /**
     * Unlike the other leaf adapters, value is read with NullableStringAdapter, so a JSON null or
     * a missing key gives a wrapper holding null rather than an error.
     */
    fun values(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ExtLogger.NetworkError {
      var value: String? = null

      while (true) {
        when (reader.selectName(names)) {
          0 -> value = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ExtLogger.NetworkError(
        value
      )
    }

    fun NetworkError(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ExtLogger.NetworkError,
    ) {
      writer.name("value")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.valueOf())
    }

    companion object {
      @JvmField
      val AuthFailureError: AuthFailureError = AuthFailureError()

      private val names: List<String> = listOf("value")
    }
  }
}
