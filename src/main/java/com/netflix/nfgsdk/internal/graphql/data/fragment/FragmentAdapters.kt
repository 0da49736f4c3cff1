/*
 * Converts account data between JSON and AccountFields in both directions. OwnerAdapter reads
 * ownerGuid and the profiles list, and passes each profile object to TypenameAdapter.
 * TypenameAdapter takes the profile's __typename, rewinds, and reads the same object again with
 * send.VolleyErrorAdapter to fill profileFields. Writing follows the same path.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

class FragmentAdapters {
  object OwnerAdapter : Adapter<AccountFields> {
    private val RESPONSE_NAMES: List<String> = listOf("ownerGuid",
        "profiles")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AccountFields {
      // Fields may arrive in any order, so each stays nullable until the loop ends.
      var ownerGuid: String? = null
      var profiles: List<AccountFields.Profile>? = null
      JSON_OBJECT@ while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ownerGuid = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers each profile object, which is what lets TypenameAdapter rewind its
          // reader. list() applies this to every array element.
          1 -> profiles = TypenameAdapter.obj(true).list().fromJson(reader,
              customScalarAdapters)
          else -> break@JSON_OBJECT
        }
      }
      // A response missing either field fails here with a NullPointerException, so no partial
      // object is built.
      return AccountFields(
        ownerGuid = ownerGuid!!,
        profiles = profiles!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AccountFields,
    ) {
      writer.name("ownerGuid")
      StringAdapter.toJson(writer, customScalarAdapters, value.ownerGuid)
      writer.name("profiles")
      TypenameAdapter.obj(true).list().toJson(writer, customScalarAdapters,
          value.profiles)
    }
  }

  object TypenameAdapter : Adapter<AccountFields.Profile> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AccountFields.Profile {
      var __typename: String? = null
      JSON_OBJECT@ while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@JSON_OBJECT
        }
      }
      // A profile without __typename fails with IllegalStateException before the second read
      // starts.
      checkNotNull(__typename) { "__typename was not found" }

      // Rewind so the fragment adapter reads the same object from the start
      reader.rewind()
      val fragment =
          send.VolleyErrorAdapter.fromJson(reader, customScalarAdapters)

      return AccountFields.Profile(
        __typename = __typename!!,
        profileFields = fragment)
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AccountFields.Profile,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields go into the same JSON object after __typename, not under a nested
      // name.
      value.profileFields.let { send.VolleyErrorAdapter.toJson(writer, customScalarAdapters, it)
          }
    }
  }
}
