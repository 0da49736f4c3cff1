/*
 * Converts the save-slot mutation response between JSON and the VolleyError data classes, in both
 * directions. SaveSlotAdapter reads the top-level field and hands its object to
 * SaveSlotResultAdapter. That adapter reads __typename, rewinds, and fills only the branches whose
 * type condition matches: slot conflict, success or validation error. The conflict and success
 * branches go down into snapshot adapters, which also read __typename, rewind, and pass the whole
 * object to the shared Snapshot fragment adapter. Rewinding works only because each parent wraps
 * such a child with obj(true), which buffers the object before the child parses it.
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
import com.netflix.nfgsdk.internal.graphql.data.VolleyError
import com.netflix.nfgsdk.internal.graphql.data.fragment.ExtLogger
import com.netflix.nfgsdk.internal.graphql.data.fragment.Snapshot

/**
 * Only a namespace for the nested adapter objects; it holds no state.
 */
class removeExclusiveContext {

  object SaveSlotAdapter : Adapter<VolleyError.Data> {
    /**
     * The position in this list is the index that selectName returns, so 0 means
     * "ngpProgress_saveSlot".
     */
    private val names = listOf("ngpProgress_saveSlot")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      VolleyError.Data {
       var saveSlot: VolleyError.NgpProgress_saveSlot? = null
       loop@ while (true) {
          // selectName gives the index of the next key found in names, skipping other keys, and
          // gives -1 once the object has no more fields, which ends the loop.
          when (reader.selectName(names)) {
            // obj(true) buffers the nested object so SaveSlotResultAdapter can rewind over it, and
            // nullable() turns a JSON null into a null saveSlot.
            0 -> saveSlot = SaveSlotResultAdapter.obj(true).nullable().fromJson(reader,
                customScalarAdapters)
            else -> break@loop
          }
      }
      // An absent key also leaves saveSlot null instead of failing.
      return VolleyError.Data(
        saveSlot = saveSlot
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: VolleyError.Data,
    ) {
      // The key is always written; when saveSlot is null the nullable wrapper writes a JSON null.
      writer.name("ngpProgress_saveSlot")
      SaveSlotResultAdapter.obj(true).nullable().toJson(writer,
          customScalarAdapters, value.saveSlot)
    }
  }

  object SaveSlotResultAdapter : Adapter<VolleyError.NgpProgress_saveSlot> {
    private val names = listOf("__typename")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      VolleyError.NgpProgress_saveSlot {
       var typename: String? = null
       loop@ while (true) {
          when (reader.selectName(names)) {
            0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
            else -> break@loop
          }
      }
      // Every result object must carry __typename, because the branch choice below depends on it;
      // without it check throws IllegalStateException.
      check(typename != null){ "__typename was not found" }
      // Reading __typename may have consumed fields that come before it, so the reader returns to
      // the start of the object before a branch adapter reads it.
      reader.rewind()
       var slotConflictError: VolleyError.OnNGPProgress_SlotConflictError? = null
       var saveSlotSuccess: VolleyError.OnNGPProgress_SaveSlotSuccess? = null
       var validationError: VolleyError.OnNGPProgress_ValidationError? = null
       // For example, typename "NGPProgress_SaveSlotSuccess" passes only the second test, so only
       // saveSlotSuccess is set; a typename that matches none leaves all three branches null.
       if (
          possibleTypes("NGPProgress_SlotConflictError").evaluate(
            customScalarAdapters.variables(),
            typename)) {
        slotConflictError = SlotConflictAdapter.fromJson(reader, customScalarAdapters)
      }

      // The previous branch may have read to the end of the object, so each branch starts from a
      // fresh rewind.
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

      return VolleyError.NgpProgress_saveSlot(typename, slotConflictError, saveSlotSuccess,
          validationError)
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: VolleyError.NgpProgress_saveSlot,
    ) {
      // The branch fields are flattened into this same object after __typename, with no nested
      // key, mirroring how fromJson reads them.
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

  object SlotConflictAdapter : Adapter<VolleyError.OnNGPProgress_SlotConflictError> {
    private val names = listOf("currentSnapshot")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      VolleyError.OnNGPProgress_SlotConflictError {
       // A conflict may come without a current snapshot, so this stays null when the key is
       // missing or null.
       var currentSnapshot: VolleyError.CurrentSnapshot? = null
       loop@ while (true) {
          when (reader.selectName(names)) {
            // Buffered because CurrentSnapshotAdapter rewinds the object it is given.
            0 -> currentSnapshot = CurrentSnapshotAdapter.obj(true).nullable().fromJson(reader,
                customScalarAdapters)
            else -> break@loop
          }
      }
      return VolleyError.OnNGPProgress_SlotConflictError(
        currentSnapshot = currentSnapshot
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: VolleyError.OnNGPProgress_SlotConflictError,
    ) {
      writer.name("currentSnapshot")
      CurrentSnapshotAdapter.obj(true).nullable().toJson(writer,
          customScalarAdapters, value.currentSnapshot)
    }
  }

  object CurrentSnapshotAdapter : Adapter<VolleyError.CurrentSnapshot> {
    private val names = listOf("__typename")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      VolleyError.CurrentSnapshot {
       var typename: String? = null
       loop@ while (true) {
          when (reader.selectName(names)) {
            0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
            else -> break@loop
          }
      }
      // Same typename-then-rewind pattern as the result adapter, so the fragment adapter sees the
      // whole object, including __typename.
      check(typename != null){ "__typename was not found" }
      reader.rewind()
       val fragment : Snapshot =
          ExtLogger.CanSendEventAdapter.fromJson(reader, customScalarAdapters)
      return VolleyError.CurrentSnapshot(
        typename = typename,
        fragment = fragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: VolleyError.CurrentSnapshot,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.typename)
      // The fragment's fields go into the same JSON object as __typename rather than under a key
      // of their own.
      ExtLogger.CanSendEventAdapter.toJson(writer, customScalarAdapters, value.fragment)
    }
  }

  object SaveSlotSuccessAdapter : Adapter<VolleyError.OnNGPProgress_SaveSlotSuccess> {
    private val names = listOf("slot")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      VolleyError.OnNGPProgress_SaveSlotSuccess {
      var slot: VolleyError.Slot? = null
      loop@ while (true) {
        when (reader.selectName(names)) {
          // obj() is not buffered here because SlotAdapter never rewinds.
          0 -> slot = SlotAdapter.obj().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // slot is required on success; if the key is missing, !! throws NullPointerException.
      return VolleyError.OnNGPProgress_SaveSlotSuccess(
        slot = slot!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: VolleyError.OnNGPProgress_SaveSlotSuccess,
    ) {
      writer.name("slot")
      SlotAdapter.obj().toJson(writer, customScalarAdapters, value.slot)
    }
  }

  object SlotAdapter : Adapter<VolleyError.Slot> {
    /**
     * Index 0 is slotClientId and index 1 is currentSnapshot.
     */
    private val names = listOf("slotClientId", "currentSnapshot")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      VolleyError.Slot {
        var slotClientId: String? = null
        var currentSnapshot: VolleyError.CurrentSnapshot1? = null
        loop@ while (true) {
          when (reader.selectName(names)) {
            0 -> slotClientId = StringAdapter.fromJson(reader, customScalarAdapters)
            // Buffered so SlotSnapshotAdapter can rewind, but not nullable, unlike the conflict
            // path's snapshot.
            1 -> currentSnapshot = SlotSnapshotAdapter.obj(true).fromJson(reader,
                customScalarAdapters)
            else -> break@loop
          }
        }

        // Both fields are required; if either key is missing, !! throws NullPointerException.
        return VolleyError.Slot(
          slotClientId = slotClientId!!,
          currentSnapshot = currentSnapshot!!
        )
      }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: VolleyError.Slot,
    ) {
      writer.name("slotClientId")
      StringAdapter.toJson(writer, customScalarAdapters, value.slotClientId)
      writer.name("currentSnapshot")
      SlotSnapshotAdapter.obj(true).toJson(writer, customScalarAdapters,
          value.currentSnapshot)
    }
  }

  /**
   * Parses like CurrentSnapshotAdapter, but builds CurrentSnapshot1 for the success path's slot.
   */
  object SlotSnapshotAdapter : Adapter<VolleyError.CurrentSnapshot1> {
    private val names = listOf("__typename")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      VolleyError.CurrentSnapshot1 {
       var typename: String? = null
       loop@ while (true) {
          when (reader.selectName(names)) {
            0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
            else -> break@loop
          }
      }
      check(typename != null){ "__typename was not found" }
      reader.rewind()
       val fragment : Snapshot =
          ExtLogger.CanSendEventAdapter.fromJson(reader, customScalarAdapters)
      return VolleyError.CurrentSnapshot1(
        typename = typename,
        fragment = fragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: VolleyError.CurrentSnapshot1,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.typename)
      ExtLogger.CanSendEventAdapter.toJson(writer, customScalarAdapters, value.fragment)
    }
  }

  object ValidationErrorAdapter : Adapter<VolleyError.OnNGPProgress_ValidationError> {
    private val names = listOf("description")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      VolleyError.OnNGPProgress_ValidationError {
       var description: String? = null
       loop@ while (true) {
          when (reader.selectName(names)) {
            // description is optional: a JSON null or a missing key both leave it null.
            0 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
            else -> break@loop
          }
      }
      return VolleyError.OnNGPProgress_ValidationError(
        description = description
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: VolleyError.OnNGPProgress_ValidationError,
    ) {
      // The key is always written, with a JSON null when description is null.
      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
    }
  }
}
