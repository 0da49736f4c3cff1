/*
 * Reads and writes the JSON response of the upiHandleAvailability query as reinitForVppa model
 * objects. values.AuthFailureError reads the root object and passes the upiHandleAvailability
 * object to OutcomeAdapter. OutcomeAdapter reads __typename, rewinds, and runs AvailableAdapter or
 * UnavailableErrorAdapter depending on that name. Those adapters pass nested localizedDescription
 * and alert objects to LocalizedDescriptionAdapter and AlertAdapter. Each of those reads
 * __typename, rewinds, and lets a fragment adapter from EventSender or NetworkError read the rest.
 * toJson walks the same tree, writing fragment fields inline into the object opened by the
 * enclosing obj() wrapper.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import com.netflix.nfgsdk.internal.graphql.data.fragment.EventSender
import com.netflix.nfgsdk.internal.graphql.data.fragment.NetworkError
import com.netflix.nfgsdk.internal.graphql.data.reinitForVppa

/**
 * Response adapters of the upiHandleAvailability query. Typed objects are read buffered
 * (obj(true)) because their adapters read __typename first and then rewind.
 */
class setEventSender {
  /**
   * Reads the single nullable field "upiHandleAvailability".
   */
  class values private constructor() : Adapter<reinitForVppa.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): reinitForVppa.Data {
      var upiHandleAvailability: reinitForVppa.UpiHandleAvailability? = null
      while (true) {
        // selectName skips names not in the list and returns -1 once the object has no more
        // fields, which ends the loop; a response without the field leaves it null.
        when (reader.selectName(names)) {
          0 -> upiHandleAvailability = OutcomeAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return reinitForVppa.Data(upiHandleAvailability)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: reinitForVppa.Data) {
      writer.name("upiHandleAvailability")
      // nullable() writes a JSON null when the value is null, so the upiHandleAvailability key is
      // written every time.
      OutcomeAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.upiHandleAvailability)
    }

    companion object {
      @JvmField
      val AuthFailureError: values = values()

      private val names: List<String> = listOf("upiHandleAvailability")
    }
  }

  /**
   * __typename picks the branch: UPIHandleAvailable or UPIHandleUnavailableError. Any other
   * outcome keeps only its __typename.
   */
  object OutcomeAdapter : Adapter<reinitForVppa.UpiHandleAvailability> {
    private val names = listOf("__typename")

    /**
     * Reads in two passes: first only __typename, then each matching branch from the rewound
     * object.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): reinitForVppa.UpiHandleAvailability {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(names)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing __typename throws IllegalStateException with this message, because neither
      // branch can be chosen without it.
      checkNotNull(__typename) {
        "__typename was not found"
      }
      // rewind returns to the start of the object so the branch adapter reads its fields from the
      // beginning, not from wherever the __typename scan stopped.
      reader.rewind()
      var available: reinitForVppa.OnUPIHandleAvailable? = null
      // Example: __typename "UPIHandleAvailable" fills available and leaves unavailable null,
      // "UPIHandleUnavailableError" does the reverse, and any other name leaves both null.
      if (possibleTypes("UPIHandleAvailable").evaluate(customScalarAdapters.variables(), __typename)) {
        available = AvailableAdapter.fromJson(reader, customScalarAdapters)
      }
      // Rewinds again whether or not the first branch ran, so the second check also starts at the
      // object's first field.
      reader.rewind()
      var unavailable: reinitForVppa.OnUPIHandleUnavailableError? = null
      if (possibleTypes("UPIHandleUnavailableError").evaluate(customScalarAdapters.variables(), __typename)) {
        unavailable = UnavailableErrorAdapter.fromJson(reader, customScalarAdapters)
      }
      return reinitForVppa.UpiHandleAvailability(__typename, available, unavailable)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: reinitForVppa.UpiHandleAvailability) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Branch fields go into the same object as __typename with no key of their own; a null
      // branch writes nothing.
      value.onUPIHandleAvailable?.let { AvailableAdapter.toJson(writer, customScalarAdapters, it) }
      value.onUPIHandleUnavailableError?.let { UnavailableErrorAdapter.toJson(writer, customScalarAdapters, it) }
    }
  }

  object AvailableAdapter : Adapter<reinitForVppa.OnUPIHandleAvailable> {
    private val names = listOf("localizedDescription")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): reinitForVppa.OnUPIHandleAvailable {
      var localizedDescription: reinitForVppa.LocalizedDescription? = null
      while (true) {
        when (reader.selectName(names)) {
          0 -> localizedDescription = LocalizedDescriptionAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return reinitForVppa.OnUPIHandleAvailable(localizedDescription)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: reinitForVppa.OnUPIHandleAvailable) {
      writer.name("localizedDescription")
      LocalizedDescriptionAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.localizedDescription)
    }
  }

  /**
   * __typename is required; the localizedStringFields fragment is read from the same object.
   */
  object LocalizedDescriptionAdapter : Adapter<reinitForVppa.LocalizedDescription> {
    private val names = listOf("__typename")

    /**
     * Same two-pass scheme as OutcomeAdapter, but with one fragment read on every call instead of
     * a typed choice.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): reinitForVppa.LocalizedDescription {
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
      reader.rewind()
      // The fragment adapter reads the whole object again from its start and returns the
      // localizedStringFields value.
      val fields = EventSender.NoConnectionErrorAdapter.fromJson(reader, customScalarAdapters)
      return reinitForVppa.LocalizedDescription(__typename, fields)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: reinitForVppa.LocalizedDescription) {
      // All of the object's content comes from the fragment adapter; this method adds no keys of
      // its own.
      EventSender.NoConnectionErrorAdapter.toJson(writer, customScalarAdapters, value.localizedStringFields)
    }
  }

  object UnavailableErrorAdapter : Adapter<reinitForVppa.OnUPIHandleUnavailableError> {
    private val names = listOf("alert")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): reinitForVppa.OnUPIHandleUnavailableError {
      var alert: reinitForVppa.Alert? = null
      while (true) {
        when (reader.selectName(names)) {
          // A null or absent alert leaves alert null, giving OnUPIHandleUnavailableError(null).
          0 -> alert = AlertAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return reinitForVppa.OnUPIHandleUnavailableError(alert)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: reinitForVppa.OnUPIHandleUnavailableError) {
      writer.name("alert")
      AlertAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.alert)
    }
  }

  /**
   * The alertFields fragment is read through its own adapter, whose field names are set up when
   * that adapter is first used.
   */
  object AlertAdapter : Adapter<reinitForVppa.Alert> {
    private val names = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): reinitForVppa.Alert {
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
      reader.rewind()
      // NetworkError.JSONException.valueOf_3 reads the alertFields fragment from the rewound
      // object.
      val fields = NetworkError.JSONException.valueOf_3.fromJson(reader, customScalarAdapters)
      return reinitForVppa.Alert(__typename, fields)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: reinitForVppa.Alert) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Fragment fields follow __typename inside the same object, with no key of their own.
      NetworkError.JSONException.valueOf_3.toJson(writer, customScalarAdapters, value.alertFields)
    }
  }
}
