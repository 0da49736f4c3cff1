/*
 * Reads and writes the SetHandleMutation response. DataAdapter reads "handle" through
 * OutcomeAdapter. OutcomeAdapter reads __typename, then tries four branches on the same buffered
 * object. The success branch goes through SuccessAdapter and HandleAdapter. Each of the three
 * error kinds holds an alert, read through readAlert and AlertAdapter, which hands the alertFields
 * fragment to NetworkError.JSONException.valueOf_3.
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
import com.netflix.nfgsdk.internal.graphql.data.SetHandleMutation
import com.netflix.nfgsdk.internal.graphql.data.fragment.NetworkError

/**
 * Response adapters of SetHandleMutation. Typed objects are read buffered (obj(true)) because
 * their adapters read __typename first and then rewind.
 */
object SetHandleMutation_ResponseAdapter {
  object DataAdapter : Adapter<SetHandleMutation.Data> {
    private val names = listOf("handle")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetHandleMutation.Data {
      var handle: SetHandleMutation.UpiSetHandle? = null
      while (true) {
        when (reader.selectName(names)) {
          // The outcome must be buffered, because OutcomeAdapter rewinds its object up to four
          // times. JSON null gives a null handle.
          0 -> handle = OutcomeAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SetHandleMutation.Data(handle)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetHandleMutation.Data) {
      writer.name("handle")
      // A null outcome is written as JSON null.
      OutcomeAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.handle)
    }
  }

  /**
   * Each branch reads the same object again after a rewind, and only when __typename names its
   * type; an unknown outcome keeps only its __typename.
   */
  object OutcomeAdapter : Adapter<SetHandleMutation.UpiSetHandle> {
    private val names = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetHandleMutation.UpiSetHandle {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(names)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Without __typename no branch can be chosen, so a missing one throws IllegalStateException.
      checkNotNull(__typename) {
        "__typename was not found"
      }
      // Read once and reused by all four possibleTypes checks below.
      val variables = customScalarAdapters.variables()
      // Each branch read loops to the end of the object. Rewinding before every check puts the
      // reader back at the first field, whether or not the previous branch read anything.
      reader.rewind()
      val onSevered = if (possibleTypes("UPISetHandleSuccess").evaluate(variables, __typename)) {
        SuccessAdapter.fromJson(reader, customScalarAdapters)
      } else null
      reader.rewind()
      // The three error kinds differ only in their wrapper class, and all use readAlert. For
      // example, __typename "UPIHandleValidationError" fails the first three checks and fills only
      // onTestAllocations.
      val onMobileConnection = if (possibleTypes("UPIHandleModerationError").evaluate(variables, __typename)) {
        SetHandleMutation.OnMobileConnection(readAlert(reader, customScalarAdapters))
      } else null
      reader.rewind()
      val onEsn = if (possibleTypes("UPIHandleUnavailableError").evaluate(variables, __typename)) {
        SetHandleMutation.OnEsn(readAlert(reader, customScalarAdapters))
      } else null
      reader.rewind()
      val onTestAllocations = if (possibleTypes("UPIHandleValidationError").evaluate(variables, __typename)) {
        SetHandleMutation.OnTestAllocations(readAlert(reader, customScalarAdapters))
      } else null
      // The argument order must follow the UpiSetHandle constructor: success, moderation error,
      // unavailable error, validation error.
      return SetHandleMutation.UpiSetHandle(__typename, onSevered, onMobileConnection, onEsn, onTestAllocations)
    }

    /**
     * Writes __typename, then the fields of each non-null branch, flat into the same object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetHandleMutation.UpiSetHandle) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      value.onSevered?.let { SuccessAdapter.toJson(writer, customScalarAdapters, it) }
      value.onMobileConnection?.let { writeAlert(writer, customScalarAdapters, it.alert) }
      value.onEsn?.let { writeAlert(writer, customScalarAdapters, it.alert) }
      value.onTestAllocations?.let { writeAlert(writer, customScalarAdapters, it.alert) }
    }

    /**
     * The alert key is written even when alert is null, as JSON null.
     */
    private fun writeAlert(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, alert: SetHandleMutation.Alert?) {
      writer.name("alert")
      AlertAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, alert)
    }

    /**
     * Kept apart from names, which holds only __typename, so readAlert matches just the "alert"
     * key.
     */
    private val alertNames = listOf("alert")

    /**
     * Reads the "alert" field of an error outcome; absent or JSON null gives null.
     */
    private fun readAlert(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetHandleMutation.Alert? {
      var alert: SetHandleMutation.Alert? = null
      while (true) {
        when (reader.selectName(alertNames)) {
          // Buffered because AlertAdapter reads __typename and then rewinds.
          0 -> alert = AlertAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return alert
    }
  }

  object SuccessAdapter : Adapter<SetHandleMutation.OnSevered> {
    private val names = listOf("handle")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetHandleMutation.OnSevered {
      var handle: SetHandleMutation.Handle? = null
      while (true) {
        when (reader.selectName(names)) {
          // Unbuffered obj() is enough here, because HandleAdapter never rewinds.
          0 -> handle = HandleAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SetHandleMutation.OnSevered(handle)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetHandleMutation.OnSevered) {
      writer.name("handle")
      HandleAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.handle)
    }
  }

  object HandleAdapter : Adapter<SetHandleMutation.Handle> {
    private val names = listOf("fullHandle")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetHandleMutation.Handle {
      var fullHandle: String? = null
      while (true) {
        when (reader.selectName(names)) {
          // fullHandle may be JSON null, and NullableStringAdapter returns null for it.
          0 -> fullHandle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SetHandleMutation.Handle(fullHandle)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetHandleMutation.Handle) {
      writer.name("fullHandle")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.fullHandle)
    }
  }

  /**
   * The alertFields fragment is read through its own adapter, whose field names are set up when
   * that adapter is first used.
   */
  object AlertAdapter : Adapter<SetHandleMutation.Alert> {
    private val names = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetHandleMutation.Alert {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(names)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      checkNotNull(__typename) {
        "__typename was not found"
      }
      // The fragment is read for every __typename without a possibleTypes check. The rewind lets
      // it start again from the first field.
      reader.rewind()
      return SetHandleMutation.Alert(__typename, NetworkError.JSONException.valueOf_3.fromJson(reader, customScalarAdapters))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetHandleMutation.Alert) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment fields follow __typename in the same object.
      NetworkError.JSONException.valueOf_3.toJson(writer, customScalarAdapters, value.alertFields)
    }
  }
}
