/*
 * Defines two Apollo GraphQL queries for leaderboard entries: the outer class pages forward
 * through more entries after a cursor, and the nested ResourceLocationType fetches the top
 * entries. Each query supplies its document text and operation name, hands variable writing and
 * response parsing to adapters in the c package, and builds a root CompiledField whose selections
 * come from the d package. The nested Data classes mirror the response shape, from ngpLeaderboard
 * down to the shared leaderboardEntries fragment. The companion helpers build each root field's
 * name at runtime and keep their loop state in shared static fields, so each helper runs its loop
 * inside a synchronized block.
 */
package com.netflix.nfgsdk.internal.graphql.data

import android.os.Process
import android.view.ViewConfiguration
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.e.Tracked

/**
 * Returns up to [first] leaderboard entries in the forward direction after the cursor [after].
 */
class Request(
  val leaderboardName: String,
  val first: Int?,
  val after: String?
) : Query<Request.Data> {
  /**
   * The variable names $leaderboardName, $first and $after must match what serializeVariables
   * writes, and every fragment is appended to the same string so the server can resolve
   * ...leaderboardEntries and the fragments it nests.
   */
  override fun document(): String =

      "query LeaderboardMoreEntriesForward(\$leaderboardName: ID!, \$first: Int, \$after: String) { ngpLeaderboard(leaderboardName: \$leaderboardName) { __typename ... on NGPLeaderboard { name moreEntries(first: \$first, after: \$after) { __typename ...leaderboardEntries } } } }  fragment pageInfo on PageInfo { hasNextPage hasPreviousPage startCursor endCursor }  fragment publicUser on NGPPlayer { id publicIdentity { __typename handle { fullHandle } } }  fragment leaderboardEntry on NGPLeaderboard_Entry { position rank statValue player { __typename ...publicUser } }  fragment leaderboardEntries on NGPLeaderboard_EntriesConnection { pageInfo { __typename ...pageInfo } edges { node { __typename ...leaderboardEntry } } }"

  /**
   * This must equal the operation name in document(), LeaderboardMoreEntriesForward.
   */
  override fun name(): String = "LeaderboardMoreEntriesForward"

  override fun id(): String = ""

  /**
   * Passes this query to TimeoutError.toJson so its three properties are available when the
   * variables JSON is written.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) =
      com.netflix.nfgsdk.internal.graphql.data.c.TimeoutError.toJson(writer, customScalarAdapters, this)

  /**
   * obj() is Apollo's wrapper that turns the generated data adapter into an object adapter for
   * Data.
   */
  override fun adapter(): Adapter<Data> = com.netflix.nfgsdk.internal.graphql.data.c.eventAdded.DataAdapter.obj()

  /**
   * The field name is computed at runtime by decodeString and interned, so equal names share one
   * String instance; Tracked.type is the field's type.
   */
  override fun rootField(): CompiledField =
  CompiledField.Builder(decodeString("", ViewConfiguration.getScrollBarSize() shr 8).intern(), Tracked.type).selections(com.netflix.nfgsdk.internal.graphql.data.d.Request.ResourceLocationType.NetworkError()
  ).build()

  override fun equals(other: Any?): Boolean = if (this === other) {
    true
  } else {
    // Equality covers all three constructor values, matching the fields hashed in hashCode.
    other is Request &&
    leaderboardName == other.leaderboardName &&    first == other.first &&    after == other.after   
  }

  override fun hashCode(): Int {
    var result = leaderboardName.hashCode()
    // A null first or after contributes 0; for example, a name hash h with first=10 and after=null
    // gives (31h+10)*31+0 = 961h+310.
    result = 31 * result + (first?.hashCode() ?: 0)
    result = 31 * result + (after?.hashCode() ?: 0)
    return result
  }

  /**
   * Uses the operation name plus Query rather than the class name.
   */
  override fun toString(): String = "LeaderboardMoreEntriesForwardQuery(leaderboardName=$leaderboardName, first=$first, after=$after)"

  data class Data(
    val ngpLeaderboard: NgpLeaderboard?
  ) : Query.Data

  /**
   * onNGPLeaderboard corresponds to the inline fragment "... on NGPLeaderboard" in the document.
   */
  data class NgpLeaderboard(
    val __typename: String,
    val onNGPLeaderboard: OnNGPLeaderboard?
  )

  data class OnNGPLeaderboard(
    val name: String,
    val moreEntries: MoreEntries?
  )

  /**
   * leaderboardEntries holds the data of the leaderboardEntries fragment, typed as
   * fragment.ServerError.
   */
  data class MoreEntries(
    val __typename: String,
    val leaderboardEntries: com.netflix.nfgsdk.internal.graphql.data.fragment.ServerError
  )

  /**
   * Returns up to [maxEntries] top entries of a leaderboard.
   */
  class ResourceLocationType(
    val leaderboardName: String,
    val maxEntries: Int
  ) : Query<ResourceLocationType.Data> {
    /**
     * The fragments match the outer query; only the root selection differs, topEntries(first:
     * $maxEntries), and here maxEntries is a required Int!.
     */
    override fun document(): String =

        "query LeaderboardTopEntries(\$leaderboardName: ID!, \$maxEntries: Int!) { ngpLeaderboard(leaderboardName: \$leaderboardName) { __typename ... on NGPLeaderboard { name topEntries(first: \$maxEntries) { __typename ...leaderboardEntries } } } }  fragment pageInfo on PageInfo { hasNextPage hasPreviousPage startCursor endCursor }  fragment publicUser on NGPPlayer { id publicIdentity { __typename handle { fullHandle } } }  fragment leaderboardEntry on NGPLeaderboard_Entry { position rank statValue player { __typename ...publicUser } }  fragment leaderboardEntries on NGPLeaderboard_EntriesConnection { pageInfo { __typename ...pageInfo } edges { node { __typename ...leaderboardEntry } } }"

    override fun name(): String = "LeaderboardTopEntries"

    override fun id(): String = ""

    override fun serializeVariables(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters
    ) = com.netflix.nfgsdk.internal.graphql.data.c.Logger.AuthFailureError(writer, customScalarAdapters, this)

    override fun adapter(): Adapter<Data> = com.netflix.nfgsdk.internal.graphql.data.c.VolleyError.LeaderboardFieldAdapter.obj()

    /**
     * Builds the root field name with decodeRotated; its selections come from ParseError.values().
     */
    override fun rootField(): CompiledField =
    CompiledField.Builder(decodeRotated("", (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 268, 4 - (ViewConfiguration.getFadingEdgeLength()
        shr 16), true, ((Process.getThreadPriority(0) + 20) shr 6) + 2).intern(), Tracked.type).selections(com.netflix.nfgsdk.internal.graphql.data.d.ParseError.values()).build()

    override fun equals(other: Any?): Boolean = if (this === other) {
      true
    } else {
      other is ResourceLocationType &&
      leaderboardName == other.leaderboardName &&      maxEntries == other.maxEntries     
    }

    override fun hashCode(): Int {
      var result = leaderboardName.hashCode()
      // For example, a name hash h with maxEntries=5 gives 31h+5.
      result = 31 * result + maxEntries.hashCode()
      return result
    }

    override fun toString(): String = "LeaderboardTopEntriesQuery(leaderboardName=$leaderboardName, maxEntries=$maxEntries)"

    data class Data(
      val ngpLeaderboard: NgpLeaderboard?
    ) : Query.Data

    data class NgpLeaderboard(
      val __typename: String,
      val onNGPLeaderboard: OnNGPLeaderboard?
    )

    data class OnNGPLeaderboard(
      val name: String,
      val topEntries: TopEntries?
    )

    data class TopEntries(
      val __typename: String,
      val leaderboardEntries: com.netflix.nfgsdk.internal.graphql.data.fragment.ServerError
    )

    companion object {
      /**
       * decodeRotated subtracts this constant from each character after adding shift.
       */
      private val decodeOffset: Int = 166

      /** Decodes an obfuscated string by shifting, rotating and optionally reversing its characters. */
      private fun decodeRotated(encoded: String?, shift: Int, length: Int, reverse: Boolean, rotation: Int): String {
        // Because of the !! below, a null encoded value throws NullPointerException, and a length
        // greater than the source's size throws ArrayIndexOutOfBoundsException.
        val source = encoded?.toCharArray()
          // The loop index and the temporary character live in static fields of NoConnectionError,
          // so the lock keeps concurrent calls from overwriting each other's index.
          synchronized(com.d.e.NoConnectionError.AuthFailureError) {
            var decoded = CharArray(length)
            com.d.e.NoConnectionError.values = 0
            while (com.d.e.NoConnectionError.values < length) {
                com.d.e.NoConnectionError.JSONException = source!![com.d.e.NoConnectionError.values]
                // Each output character is the source code plus shift minus 166; for example, code
                // 200 with shift 10 gives 44.
                decoded[com.d.e.NoConnectionError.values] = (com.d.e.NoConnectionError.JSONException.code + shift).toChar()
                decoded[com.d.e.NoConnectionError.values] = (decoded[com.d.e.NoConnectionError.values].code - decodeOffset).toChar()
                com.d.e.NoConnectionError.values++
              }
            // Rotates left by rotation places: for length 5 and rotation 2, abcde becomes cdeab,
            // because the first two characters move to the end. A rotation larger than length
            // makes arraycopy throw.
            if (rotation > 0) {
                com.d.e.NoConnectionError.NetworkError = rotation
                val copy: CharArray = CharArray(length)
                System.arraycopy(decoded, 0, copy, 0, length)
                System.arraycopy(copy, 0, decoded, length - com.d.e.NoConnectionError.NetworkError, com.d.e.NoConnectionError.NetworkError)
                System.arraycopy(copy, com.d.e.NoConnectionError.NetworkError, decoded, 0, length - com.d.e.NoConnectionError.NetworkError)
              }
            // Reversal is applied after the rotation, so the order of the two steps changes the
            // result.
            if (reverse) {
                val reversed: CharArray = CharArray(length)
                com.d.e.NoConnectionError.values = 0
                while (com.d.e.NoConnectionError.values < length) {
                    reversed[com.d.e.NoConnectionError.values] = decoded[length - com.d.e.NoConnectionError.values - 1]
                    com.d.e.NoConnectionError.values++
                  }
                decoded = reversed
              }
            return String(decoded)
          }
      }
    }
  }

  companion object {
    /**
     * The key is passed to ServerError.NetworkError and also multiplied into each character in the
     * loop below.
     */
    private const val decodeKey: Long = -6456480706153707694L

    /** Decodes an obfuscated string with a key stream; the first four characters are a header. */
    private fun decodeString(encoded: String?, seed: Int): String {
      val source: CharArray? = encoded?.toCharArray()
      // The loop index lives in static fields of ServerError, so calls are serialized on this
      // lock.
      synchronized(com.d.e.ServerError.NetworkError) {
        val decoded: CharArray = com.d.e.ServerError.NetworkError(decodeKey, source, seed)
        com.d.e.ServerError.AuthFailureError = 4
        while (com.d.e.ServerError.AuthFailureError < decoded.size) {
            com.d.e.ServerError.valueOf = com.d.e.ServerError.AuthFailureError - 4
            // Each character from index 4 on is XORed with header character index%4 and with
            // (index-4)*decodeKey, then truncated to Int and Char; at index 6, that is decoded[2]
            // and 2*decodeKey.
            decoded[com.d.e.ServerError.AuthFailureError] = (decoded[com.d.e.ServerError.AuthFailureError].code.toLong() xor decoded[com.d.e.ServerError.AuthFailureError % 4].code.toLong() xor com.d.e.ServerError.valueOf.toLong() * decodeKey).toInt().toChar()
            com.d.e.ServerError.AuthFailureError++
          }
        // The four header characters are dropped from the result.
        return String(decoded, 4, decoded.size - 4)
      }
    }
  }
}
