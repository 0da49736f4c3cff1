/*
 * Describes an Apollo GraphQL query that fetches the player-centric entries of a named
 * leaderboard, limited to maxEntries. Apollo writes the two constructor values through
 * serializeVariables and sends the text from document(). It parses the response through adapter()
 * into the nested Data, NgpLeaderboard, OnNGPLeaderboard and PlayerCentricEntries classes.
 * rootField builds its field name with the companion decrypt routine, which locks shared state on
 * CipherState.
 */
package com.netflix.nfgsdk.internal.graphql.data

import android.view.MotionEvent
import android.view.ViewConfiguration
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledType
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.c.EventSender
import com.netflix.nfgsdk.internal.graphql.data.c.NoConnectionErrorAdapter
import com.netflix.nfgsdk.internal.graphql.data.e.Tracked
import com.netflix.nfgsdk.internal.graphql.data.fragment.ServerError
import com.netflix.nfgsdk.internal.graphql.data.d.Request as RootSelections
import com.d.e.Request as CipherState

class NoConnectionError(
  val leaderboardName: String,
  val maxEntries: Int
) : Query<NoConnectionError.Data> {
  override fun id(): String = ""
  override fun document(): String {
    // The selection refers to the four fragments by name, so they must stay in this string or the
    // server rejects the document.
    return "query LeaderboardPlayerCenteredEntries(\$leaderboardName: ID!, \$maxEntries: Int!) { ngpLeaderboard(leaderboardName: \$leaderboardName) { __typename ... on NGPLeaderboard { name playerCentricEntries(maxEntries: \$maxEntries) { __typename ...leaderboardEntries } } } }  fragment pageInfo on PageInfo { hasNextPage hasPreviousPage startCursor endCursor }  fragment publicUser on NGPPlayer { id publicIdentity { __typename handle { fullHandle } } }  fragment leaderboardEntry on NGPLeaderboard_Entry { position rank statValue player { __typename ...publicUser } }  fragment leaderboardEntries on NGPLeaderboard_EntriesConnection { pageInfo { __typename ...pageInfo } edges { node { __typename ...leaderboardEntry } } }"
  }

  override fun name(): String {
    return "LeaderboardPlayerCenteredEntries"
  }

  /**
   * Passes this so the adapter can read leaderboardName and maxEntries as the ID! and Int!
   * variables.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    NoConnectionErrorAdapter.values(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> {
    return EventSender.NgpLeaderboardAdapter.obj()
  }

  override fun rootField(): CompiledField {
    return CompiledField.Builder(
        decrypt("", "", (43741 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).toChar(),
            "", MotionEvent.axisFromString("") + 1).intern(),
        Tracked.type as CompiledType).selections(RootSelections.NetworkError()).build()
  }

  data class Data(
    val ngpLeaderboard: NgpLeaderboard?
  ) : Query.Data

  /**
   * onNGPLeaderboard is null when the returned __typename is not NGPLeaderboard.
   */
  data class NgpLeaderboard(
    val __typename: String,
    /**
     * 
     * Each member represents a query field `... on NGPLeaderboard`
     */
    val onNGPLeaderboard: OnNGPLeaderboard?
  )

  /**
   * 
   * Each member represents a fragment applied on NGPLeaderboard
   */
  data class OnNGPLeaderboard(
    val name: String,
    val playerCentricEntries: PlayerCentricEntries?
  )

  data class PlayerCentricEntries(
    val __typename: String,
    val leaderboardEntries: ServerError?
  )

  /**
   * Equality and hashCode use only the two query variables, so a name hash h and maxEntries 10
   * hash to h*31+10.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is NoConnectionError) return false
    return leaderboardName == other.leaderboardName
        && maxEntries == other.maxEntries
  }

  override fun hashCode(): Int {
    return leaderboardName.hashCode() * 31 +
          maxEntries.hashCode()
  }

  override fun toString(): String = "LeaderboardPlayerCenteredEntriesQuery(leaderboardName=$leaderboardName, maxEntries=$maxEntries)"

  companion object {
    private const val CIPHER_KEY = -7556376523001551230L
    private const val CIPHER_INT = 0
    private const val CIPHER_CHAR = '\u0000'

    // Decodes an obfuscated string literal using the shared cipher state.
    private fun decrypt(input: String, seed: String, seedMask: Char, key: String, keyOffset: Int): String {
      val keyChars = key.toCharArray()
      val seedChars = seed.toCharArray()
      val inputChars = input.toCharArray()
      // The lock is needed because the loop counter valueOf and the scratch value values are
      // shared fields on CipherState, so concurrent calls would otherwise overwrite each other's
      // index.
      synchronized(CipherState.AuthFailureError) {
        // Clones keep the caller's arrays untouched before index 0 of state and index 2 of mix are
        // altered.
        val state = seedChars.clone()
        val mix = keyChars.clone()
        state[0] = (seedMask.code xor state[0].code).toChar()
        mix[2] = (mix[2].code + keyOffset).toChar()
        val length = inputChars.size
        val output = CharArray(length)
        CipherState.valueOf = 0
        // Both arrays act as four-slot rings; position 5 uses nextIndex 3 and targetIndex 0.
        while (CipherState.valueOf < length) {
          val position = CipherState.valueOf
          val nextIndex = (position + 2) % 4
          val targetIndex = (position + 3) % 4
          CipherState.values = ((state[position % 4].code * 32718 + mix[nextIndex].code) % 65535).toChar()
          mix[targetIndex] = ((state[targetIndex].code * 32718 + mix[nextIndex].code) / 65535).toChar()
          state[targetIndex] = CipherState.values
          // CIPHER_INT and CIPHER_CHAR are zero, so only CIPHER_KEY adds to the XOR, and toInt
          // then toChar keeps the low 16 bits.
          output[position] = (state[targetIndex].code.toLong() xor inputChars[position].code.toLong() xor
              CIPHER_KEY xor CIPHER_INT.toLong() xor CIPHER_CHAR.code.toLong()).toInt().toChar()
          CipherState.valueOf++
        }
        return String(output)
      }
    }
  }
}
