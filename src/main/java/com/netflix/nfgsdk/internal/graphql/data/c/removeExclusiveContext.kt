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
import com.netflix.nfgsdk.internal.graphql.data.VolleyError
import com.netflix.nfgsdk.internal.graphql.data.fragment.ExtLogger
import com.netflix.nfgsdk.internal.graphql.data.fragment.canSendEvent

class removeExclusiveContext {

  object SaveSlotAdapter : Adapter<VolleyError.values> {
    private val names = listOf("ngpProgress_saveSlot")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      VolleyError.values {
       var saveSlot: VolleyError.AuthFailureError? = null
       loop@ while (true) {
          when (reader.selectName(names)) {
            // obj(true) buffers the nested object so SaveSlotResultAdapter can rewind it.
            // nullable() maps a JSON null to a null saveSlot, and an absent field also leaves it
            // null.
            0 -> saveSlot = SaveSlotResultAdapter.obj(true).nullable().fromJson(reader,
                customScalarAdapters)
            else -> break@loop
          }
      }
      return VolleyError.values(
        saveSlot = saveSlot
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: VolleyError.values,
    ) {
      writer.name("ngpProgress_saveSlot")
      SaveSlotResultAdapter.obj(true).nullable().toJson(writer,
          customScalarAdapters, value.saveSlot)
    }
  }

  object SaveSlotResultAdapter : Adapter<VolleyError.AuthFailureError> {
    private val names = listOf("__typename")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      VolleyError.AuthFailureError {
       var typename: String? = null
       loop@ while (true) {
          when (reader.selectName(names)) {
            0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
            else -> break@loop
          }
      }
      // A missing __typename throws IllegalStateException, because no branch below could be chosen
      // without it.
      check(typename != null){ "__typename was not found" }
      // Rewind before each type test, because the __typename scan above has already consumed the
      // object and each matching sub-adapter reads it from its first field. Rewinding needs a
      // buffered reader, which the obj(true) wrappers here provide.
      reader.rewind()
       var slotConflictError: VolleyError.NoConnectionError? = null
       var saveSlotSuccess: VolleyError.ResourceLocationType? = null
       var validationError: VolleyError.ServerError? = null
       // Each variant is filled only when typename is one of its possible types; the others stay
       // null. For example, typename "NGPProgress_SaveSlotSuccess" fills only saveSlotSuccess.
       if (
          possibleTypes("NGPProgress_SlotConflictError").evaluate(
            customScalarAdapters.variables(),
            typename)) {
        slotConflictError = SlotConflictAdapter.fromJson(reader, customScalarAdapters)
      }

      reader.rewind()
      if (
          possibleTypes("NGPProgress_SaveSlotSuccess").evaluate(
            customScalarAdapters.variables(),
            typename)) {
        saveSlotSuccess = SaveSlotSuccessAdapter.fromJson(reader, customScalarAdapters)
      }

      reader.rewind()
      if (
          possibleTypes("NGPProgress_ValidationError").evaluate(
            customScalarAdapters.variables(),
            typename)) {
        validationError = ValidationErrorAdapter.fromJson(reader, customScalarAdapters)
      }

      return VolleyError.AuthFailureError(typename, slotConflictError, saveSlotSuccess,
          validationError)
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: VolleyError.AuthFailureError,
    ) {
      // Variant fields are written flat into the same object after __typename. fromJson reads them
      // back the same way, from one object.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.typename)
      // condition fields
      value.slotConflictError?.let{ SlotConflictAdapter.toJson(writer, customScalarAdapters, it) }
      value.saveSlotSuccess?.let{ SaveSlotSuccessAdapter.toJson(writer, customScalarAdapters, it)
          }
      value.validationError?.let{ ValidationErrorAdapter.toJson(writer, customScalarAdapters, it)
          }
    }
  }

  object SlotConflictAdapter : Adapter<VolleyError.NoConnectionError> {
    private val names = listOf("currentSnapshot")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      VolleyError.NoConnectionError {
       var currentSnapshot: VolleyError.valueOf? = null
       loop@ while (true) {
          when (reader.selectName(names)) {
            0 -> currentSnapshot = CurrentSnapshotAdapter.obj(true).nullable().fromJson(reader,
                customScalarAdapters)
            else -> break@loop
          }
      }
      return VolleyError.NoConnectionError(
        currentSnapshot = currentSnapshot
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: VolleyError.NoConnectionError,
    ) {
      writer.name("currentSnapshot")
      CurrentSnapshotAdapter.obj(true).nullable().toJson(writer,
          customScalarAdapters, value.currentSnapshot)
    }
  }

  object CurrentSnapshotAdapter : Adapter<VolleyError.valueOf> {
    private val names = listOf("__typename")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      VolleyError.valueOf {
       var typename: String? = null
       loop@ while (true) {
          when (reader.selectName(names)) {
            0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
            else -> break@loop
          }
      }
      check(typename != null){ "__typename was not found" }
      reader.rewind()
       // After the rewind, the fragment adapter reads the whole object again, __typename included,
       // so typename and fragment come from the same fields.
       val fragment : canSendEvent =
          ExtLogger.valueOf.JSONException.fromJson(reader, customScalarAdapters)
      return VolleyError.valueOf(
        typename = typename,
        fragment = fragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: VolleyError.valueOf,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.typename)
      // The fragment's fields go into the same object right after __typename, with no nesting.
      ExtLogger.valueOf.JSONException.toJson(writer, customScalarAdapters, value.fragment)
    }
  }

  object SaveSlotSuccessAdapter : Adapter<VolleyError.ResourceLocationType> {
    private val names = listOf("slot")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      VolleyError.ResourceLocationType {
      var slot: VolleyError.Request? = null
      loop@ while (true) {
        when (reader.selectName(names)) {
          // Unbuffered obj() is enough here because SlotAdapter never rewinds.
          0 -> slot = SlotAdapter.obj().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // slot!! throws NullPointerException when "slot" is absent. SlotAdapter is not wrapped in
      // nullable(), so a JSON null there also fails.
      return VolleyError.ResourceLocationType(
        slot = slot!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: VolleyError.ResourceLocationType,
    ) {
      writer.name("slot")
      SlotAdapter.obj().toJson(writer, customScalarAdapters, value.slot)
    }
  }

  object SlotAdapter : Adapter<VolleyError.Request> {
    private val names = listOf("slotClientId", "currentSnapshot")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      VolleyError.Request {
        var slotClientId: String? = null
        var currentSnapshot: VolleyError.JSONException? = null
        loop@ while (true) {
          when (reader.selectName(names)) {
            0 -> slotClientId = StringAdapter.fromJson(reader, customScalarAdapters)
            // Buffered so that SlotSnapshotAdapter can rewind after its __typename scan.
            1 -> currentSnapshot = SlotSnapshotAdapter.obj(true).fromJson(reader,
                customScalarAdapters)
            else -> break@loop
          }
        }

        // Both fields are required. A missing one throws NullPointerException instead of producing
        // a partial Request.
        return VolleyError.Request(
          slotClientId = slotClientId!!,
          currentSnapshot = currentSnapshot!!
        )
      }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: VolleyError.Request,
    ) {
      writer.name("slotClientId")
      StringAdapter.toJson(writer, customScalarAdapters, value.slotClientId)
      writer.name("currentSnapshot")
      SlotSnapshotAdapter.obj(true).toJson(writer, customScalarAdapters,
          value.currentSnapshot)
    }
  }

  object SlotSnapshotAdapter : Adapter<VolleyError.JSONException> {
    private val names = listOf("__typename")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      VolleyError.JSONException {
       var typename: String? = null
       loop@ while (true) {
          when (reader.selectName(names)) {
            0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
            else -> break@loop
          }
      }
      check(typename != null){ "__typename was not found" }
      // Rewind so the fragment adapter sees the whole object, including the __typename just read.
      reader.rewind()
       val fragment : canSendEvent =
          ExtLogger.valueOf.JSONException.fromJson(reader, customScalarAdapters)
      return VolleyError.JSONException(
        typename = typename,
        fragment = fragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: VolleyError.JSONException,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.typename)
      ExtLogger.valueOf.JSONException.toJson(writer, customScalarAdapters, value.fragment)
    }
  }

  object ValidationErrorAdapter : Adapter<VolleyError.ServerError> {
    private val names = listOf("description")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      VolleyError.ServerError {
       var description: String? = null
       loop@ while (true) {
          when (reader.selectName(names)) {
            // A missing description and a JSON null both give null.
            0 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
            else -> break@loop
          }
      }
      return VolleyError.ServerError(
        description = description
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: VolleyError.ServerError,
    ) {
      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
    }
  }
}
