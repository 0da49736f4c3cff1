/*
 * Describes a GraphQL query that checks whether a given UPI handle is available, as an Apollo
 * Query. The query sends the handle as its only variable and reads the result into nested data
 * classes, one per selection level. The id, document text, name, variable writer, response adapter
 * and compiled root field are what the Apollo runtime asks for. Nearly every method also steps the
 * shared counters stateA and stateB in the companion object. The companion's decode rebuilds the
 * root field's name from a key table under a lock.
 */
package com.netflix.nfgsdk.internal.graphql.data

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledType
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.c.endSession
import com.netflix.nfgsdk.internal.graphql.data.c.setEventSender
import com.netflix.nfgsdk.internal.graphql.data.d.canSendEvent
import com.netflix.nfgsdk.internal.graphql.data.e.Tracked
import com.netflix.nfgsdk.internal.graphql.data.fragment.AlertFields
import com.netflix.nfgsdk.internal.graphql.data.fragment.NoConnectionError

/**
 * The handle is the query's only input, and equals, hashCode and toString look only at it, so two
 * queries with the same handle are interchangeable as keys.
 */
class reinitForVppa(
  val handle: String
) : Query<reinitForVppa.Data> {
  /**
   * Returns a fixed identifier string; before that it sets stateB from stateA, modulo 128.
   */
  override fun id(): String {
    stateB = (stateA + 5) % 128
    if ((stateB % 2 != 0)) {
      @Suppress("DIVISION_BY_ZERO") val i = 40 / 0
    }
    return "9616a593a79f525102674a850710111e34fde38f11b8014ad4245f3775669ad8"
  }

  /**
   * The document has two inline fragments on the result. The available case carries
   * localizedDescription and the unavailable case carries alert. Both named fragments it spreads
   * are defined in the same text, as GraphQL requires for any fragment a document uses.
   */
  override fun document(): String {
    stateA = (stateB + 5) % 128
    if ((stateA % 2 == 0)) {
      (null as reinitForVppa).hashCode()
    }
    return "query upiHandleAvailability(\$handle: String!) { upiHandleAvailability(handle: \$handle) { __typename ... on UPIHandleAvailable { localizedDescription { __typename ...localizedStringFields } } ... on UPIHandleUnavailableError { alert { __typename ...alertFields } } } }  fragment localizedStringFields on LocalizedString { __typename value }  fragment alertFields on AlertDialog { title { __typename ...localizedStringFields } message { __typename ...localizedStringFields } errorCode dismissAction { label { __typename ...localizedStringFields } } secondaryAction { label { __typename ...localizedStringFields } } }"
  }

  /**
   * The returned name equals the operation name written in document(), so the two have to change
   * together.
   */
  override fun name(): String {
    stateB = (stateA + 113) % 128
    stateA = (stateB + 73) % 128
    if ((stateA % 2 == 0)) {
      val i = (null as Array<Any?>).size
    }
    return "upiHandleAvailability"
  }

  /**
   * Writing the handle variable is delegated to endSession.JSONException, which is given this
   * query; both branches make that same call.
   */
  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters
  ) {
    stateA = (stateB + 31) % 128
    if ((stateA % 2 != 0)) {
      endSession.JSONException(writer, customScalarAdapters, this)
    } else {
      endSession.JSONException(writer, customScalarAdapters, this)
      @Suppress("DIVISION_BY_ZERO") val i = 44 / 0
    }
  }

  /**
   * Returns the response adapter held in setEventSender.values.AuthFailureError, wrapped by
   * Apollo's obj() for object-typed results.
   */
  override fun adapter(): Adapter<Data> {
    stateA = (stateB + 125) % 128
    val i = stateA % 2
    return setEventSender.values.AuthFailureError.obj().also {
      stateA = (stateB + 67) % 128
      val i1 = stateA % 2
    }
  }

  /**
   * The field name comes from decode and is interned; its type is Tracked.type, and its
   * sub-selections come from canSendEvent.NetworkError().
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = decode(
      TextUtils.indexOf("", "", 0) - 113,
      (Color.green(0) + 9).toByte(),
      View.resolveSize(0, 0) - 676202399,
      -1327360299 - (android.os.Process.myPid() shr 22),
      (-1 - TextUtils.indexOf("", '0', 0, 0)).toShort()
    ).intern(),
    type = Tracked.type as CompiledType
  ).selections(
    selections = canSendEvent.NetworkError()
  ).build().also {
    stateA = (stateB + 21) % 128
    val i = stateA % 2
  }

  /**
   * Equality rests on handle alone; the counter updates along each path do not change the Boolean
   * returned.
   */
  override fun equals(other: Any?): Boolean {
    if ((this === other)) {
      stateB = (stateA + 71) % 128
      stateA = (stateB + 97) % 128
      if (((stateA) % 2 == 0)) {
        val i = (null as Array<Any?>).size
      }
      return true
    }
    if ((other !is reinitForVppa)) {
      stateA = (stateB + 125) % 128
      val i = (stateA) % 2
      return false
    }
    if ((handle != other.handle)) {
      stateA = (stateB + 19) % 128
      val i = (stateA) % 2
      return false
    }
    stateA = (stateB + 119) % 128
    if ((stateA % 2 == 0)) {
      @Suppress("DIVISION_BY_ZERO") val i = 16 / 0
    }
    return true
  }

  /**
   * Returns handle.hashCode() unchanged, which keeps it consistent with equals.
   */
  override fun hashCode(): Int {
    var result = handle.hashCode()
    stateA = (stateB + 61) % 128
    val i = (stateA) % 2
    stateA = (stateB + 109) % 128
    if ((stateA % 2 == 0)) {
      val i = (null as Array<Any?>).size
    }
    return result
  }

  /**
   * The text is built before the counter update and shows only the handle.
   */
  override fun toString(): String {
    val string = "UpiHandleAvailabilityQuery(handle=$handle)"
    stateA = (stateB + 15) % 128
    if ((stateA % 2 == 0)) {
      (null as reinitForVppa).hashCode()
    }
    return string
  }

  /**
   * Root of the response; upiHandleAvailability is nullable, and a null value hashes to 0.
   */
  class Data(
    val upiHandleAvailability: UpiHandleAvailability?
  ) : Query.Data {
    override fun equals(other: Any?): Boolean {
      if ((this === other)) {
        return true
      }
      if ((other !is Data)) {
        return false
      }
      if ((upiHandleAvailability != other.upiHandleAvailability)) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      var result = upiHandleAvailability?.hashCode() ?: 0
      return result
    }

    override fun toString(): String = "Data(upiHandleAvailability=$upiHandleAvailability)"
  }

  /**
   * __typename names the concrete result type returned by the server; the two nullable fields
   * match the document's two inline fragments.
   */
  class UpiHandleAvailability(
    val __typename: String,
    val onUPIHandleAvailable: OnUPIHandleAvailable?,
    val onUPIHandleUnavailableError: OnUPIHandleUnavailableError?
  ) {
    override fun equals(other: Any?): Boolean {
      if ((this === other)) {
        return true
      }
      if ((other !is UpiHandleAvailability)) {
        return false
      }
      if ((__typename != other.__typename)) {
        return false
      }
      if ((onUPIHandleAvailable != other.onUPIHandleAvailable)) {
        return false
      }
      if ((onUPIHandleUnavailableError != other.onUPIHandleUnavailableError)) {
        return false
      }
      return true
    }

    /**
     * Standard 31-multiplier combination: with both fragment fields null the result is 31 * (31 *
     * h + 0) + 0 = 961 * h, where h is the __typename hash.
     */
    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + (onUPIHandleAvailable?.hashCode() ?: 0)
      result = 31 * result + (onUPIHandleUnavailableError?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
        "UpiHandleAvailability(__typename=$__typename, onUPIHandleAvailable=$onUPIHandleAvailable, onUPIHandleUnavailableError=$onUPIHandleUnavailableError)"
  }

  class OnUPIHandleAvailable(
    val localizedDescription: LocalizedDescription?
  ) {
    override fun equals(other: Any?): Boolean {
      if ((this === other)) {
        return true
      }
      if ((other !is OnUPIHandleAvailable)) {
        return false
      }
      if ((localizedDescription != other.localizedDescription)) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      var result = localizedDescription?.hashCode() ?: 0
      return result
    }

    override fun toString(): String = "OnUPIHandleAvailable(localizedDescription=$localizedDescription)"
  }

  /**
   * Pairs the __typename with the fields of the localizedStringFields fragment, held as a non-null
   * NoConnectionError.
   */
  class LocalizedDescription(
    val __typename: String,
    val localizedStringFields: NoConnectionError
  ) {
    override fun equals(other: Any?): Boolean {
      if ((this === other)) {
        return true
      }
      if ((other !is LocalizedDescription)) {
        return false
      }
      if ((__typename != other.__typename)) {
        return false
      }
      if ((localizedStringFields != other.localizedStringFields)) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + (localizedStringFields.hashCode())
      return result
    }

    override fun toString(): String =
        "LocalizedDescription(__typename=$__typename, localizedStringFields=$localizedStringFields)"
  }

  /**
   * Holds the alert selected by the unavailable-case fragment; a null alert hashes to 0.
   */
  class OnUPIHandleUnavailableError(
    val alert: Alert?
  ) {
    override fun equals(other: Any?): Boolean {
      if ((this === other)) {
        return true
      }
      if ((other !is OnUPIHandleUnavailableError)) {
        return false
      }
      if ((alert != other.alert)) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      var result = alert?.hashCode() ?: 0
      return result
    }

    override fun toString(): String = "OnUPIHandleUnavailableError(alert=$alert)"
  }

  /**
   * Pairs the __typename with the alertFields fragment data, which is non-null, so hashCode needs
   * no null check for it.
   */
  class Alert(
    val __typename: String,
    val alertFields: AlertFields
  ) {
    override fun equals(other: Any?): Boolean {
      if ((this === other)) {
        return true
      }
      if ((other !is Alert)) {
        return false
      }
      if ((__typename != other.__typename)) {
        return false
      }
      if ((alertFields != other.alertFields)) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + (alertFields.hashCode())
      return result
    }

    override fun toString(): String = "Alert(__typename=$__typename, alertFields=$alertFields)"
  }

  /**
   * stateA and stateB start at 1 and 0 and are only ever set to a non-negative sum taken mod 128,
   * so they stay in 0..127.
   */
  companion object {
   private var stateA = 1

   private var keyBase = 0

   private var shortKey: ShortArray? = null

   private var byteKey: ByteArray? = null

   private var offset = 0

   private var charBase = 0

   private var stateB = 0

   /**
    * initKeys has to run first, because decode reads offset, keyBase, charBase and byteKey, and
    * rootField calls decode.
    */
   init {
     initKeys()
     stateB = (stateA + 69) % 128
     val i = stateB % 2
   }

   /**
    * Only byteKey is filled here, so decode takes its byteKey branches; shortKey stays null and is
    * read only when byteKey is null.
    */
   private fun initKeys() {
     charBase = 1327360399
     byteKey = byteArrayOf(-28, 26, -12, 0)
     keyBase = 676202399
     offset = 117
   }

   // Rebuilds an obfuscated string from the key table, each char derived from the previous one.
   private fun decode(
     lengthBase: Int,
     xorKey: Byte,
     index: Int,
     firstChar: Int,
     shift: Short
   ): String {
     // The loop keeps its working values in static fields of com.d.e.ParseError, so the lock on
     // its Request$ResourceLocationType member keeps concurrent calls from overwriting each
     // other's position and previous character.
     return synchronized(com.d.e.ParseError.`Request$ResourceLocationType`) {
       val builder = StringBuilder()
       val base = offset
       // The length is lengthBase plus offset. Only when that sum is exactly -1 is the length read
       // from the key table at keyBase + index, again plus offset.
       var count = lengthBase + base
       val fromTable = count == -1
       if (fromTable) {
         val bytes = byteKey
         count = if (bytes != null) {
           (bytes[keyBase + index] + base).toByte().toInt()
         } else {
           (shortKey!![keyBase + index] + base).toShort().toInt()
         }
       }
       // A length of zero or less skips the loop, and an empty string is returned.
       if (count > 0) {
         // The read position starts at index + count - 2 + keyBase, plus 1 when the length came
         // from the table, and moves downward from there.
         com.d.e.ParseError.AuthFailureError = index + count - 2 + keyBase + (if (fromTable) 1 else 0)
         com.d.e.ParseError.JSONException = xorKey.toInt()
         // The first character is firstChar + charBase taken as a char; every later character
         // builds on the one before it.
         com.d.e.ParseError.NetworkError = (firstChar + charBase).toChar()
         builder.append(com.d.e.ParseError.NetworkError)
         com.d.e.ParseError.values = com.d.e.ParseError.NetworkError
         com.d.e.ParseError.valueOf = 1
         // Each pass appends one character until count characters exist. For example, with
         // previous code 97, table value 3, shift 0 and xorKey 1, (3 xor 1) = 2 is added, giving
         // code 99.
         while (com.d.e.ParseError.valueOf < count) {
           val bytes = byteKey
           if (bytes != null) {
             // The post-decrement reads at the current position and then steps back, so the table
             // is walked from high to low index.
             val value = bytes[com.d.e.ParseError.AuthFailureError--]
             com.d.e.ParseError.NetworkError = (com.d.e.ParseError.values.code +
                 ((value + shift).toByte().toInt() xor com.d.e.ParseError.JSONException)).toChar()
           } else {
             val value = shortKey!![com.d.e.ParseError.AuthFailureError--]
             com.d.e.ParseError.NetworkError = (com.d.e.ParseError.values.code +
                 ((value + shift).toShort().toInt() xor com.d.e.ParseError.JSONException)).toChar()
           }
           builder.append(com.d.e.ParseError.NetworkError)
           com.d.e.ParseError.values = com.d.e.ParseError.NetworkError
           com.d.e.ParseError.valueOf++
         }
       }
       // Returned from inside the synchronized block, so the string is built entirely under the
       // lock.
       builder.toString()
     }
   }
 }

}
