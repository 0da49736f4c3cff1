/*
 * Defines the RefreshAccount GraphQL query for Apollo, whose text asks for the account's owner
 * guid and its profiles, with avatar URLs sized by the avatarDimension variable. Apollo calls
 * serializeVariables to write that variable, then reads the response through the adapter into
 * AuthFailureError, whose account holds a NetworkError carrying the typename and the AccountFields
 * fragment. rootField builds the compiled root selection and takes its field name from
 * decodeString in the companion, which decrypts pairs of ints under a shared lock.
 */
package com.netflix.nfgsdk.internal.graphql.data

import android.view.ViewConfiguration
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.d.e.Tables as CipherState
import com.netflix.nfgsdk.internal.graphql.data.c.dumpExlusiveSessions
import com.netflix.nfgsdk.internal.graphql.data.c.startSession
import com.netflix.nfgsdk.internal.graphql.data.d.Logger as RootSelections
import com.netflix.nfgsdk.internal.graphql.data.e.LoggingSchema
import com.netflix.nfgsdk.internal.graphql.data.e.Tracked
import com.netflix.nfgsdk.internal.graphql.data.fragment.AccountFields

class Logger(val avatarDimension: LoggingSchema) : Query<Logger.AuthFailureError> {
    override fun id(): String {
        return "ccc78330bc76ec929d0983e96a0297a8c91502c118ba33bd2ed71474bd1a1f99"
    }

    override fun document(): String {
        // The avatar field takes $avatarDimension, declared non-null, and
        // publicIdentityConfiguration is matched on type, so a profile may carry UPI handle rules
        // or a FeatureUnavailable reason instead.
        return "query RefreshAccount(\$avatarDimension: ProfileAvatarDimension!) { account { __typename ...accountFields } }  fragment profileFields on Profile { guid userId name isAccountOwner isKids isPinLocked primaryLanguage avatar(dimension: \$avatarDimension) { url } publicIdentity { handle { fullHandle } } publicIdentityConfiguration { __typename ... on UPIConfiguration { handleConfiguration { __typename ... on UPIHandleConfiguration { handleMinLength handleMaxLength handlePattern isHandleRequired } ... on FeatureConfigurationUnavailable { reason } } } ... on FeatureUnavailable { reason } } }  fragment accountFields on Account { ownerGuid profiles { __typename ...profileFields } }"
    }

    override fun name(): String {
        return "RefreshAccount"
    }

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // Writing the variables is handed to dumpExlusiveSessions, which receives this query so it
        // can read avatarDimension.
        dumpExlusiveSessions.writeTo(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<AuthFailureError> {
        // obj() wraps the account adapter as an object adapter, so the response is read into an
        // AuthFailureError.
        return startSession.AccountAdapter.obj()
    }

    override fun rootField(): CompiledField {
        // The field name comes from decodeString over one pair of ints; for any scroll delay below
        // 65536 the shift gives 0, so length is 4, exactly the four chars one pair yields.
        return CompiledField.Builder(
            decodeString(intArrayOf(587669730, 285645342), (ViewConfiguration.getScrollDefaultDelay() shr 16) + 4).intern(),
            Tracked.type
        ).selections(RootSelections.JSONException())
            .build()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Logger) return false

        // Only avatarDimension takes part in equality and hashCode, so two queries for the same
        // dimension compare equal.
        if (avatarDimension != other.avatarDimension) return false
        return true
    }

    override fun hashCode(): Int {
        return avatarDimension.hashCode()
    }

    override fun toString(): String {
        return "RefreshAccountQuery(avatarDimension=$avatarDimension)"
    }

    /**
     * account is nullable, so parsed data may hold no account at all.
     */
    data class AuthFailureError(
        val account: NetworkError?,
    ) : Query.Data {
        override fun toString(): String {
            return "Data(account=$account)"
        }
    }

    /**
     * Keeps the GraphQL typename beside the accountFields fragment data read from the same object.
     */
    data class NetworkError(
        val __typename: String,
        val accountFields: AccountFields,
    ) {
        override fun toString(): String {
            return "Account(__typename=$__typename, accountFields=$accountFields)"
        }
    }

    companion object {
        /**
         * Eighteen subkeys: entries 0 to 15 feed the sixteen rounds, and 16 and 17 are mixed in
         * after them.
         */
        private var keys = intArrayOf(
            943352237, -497539700, -1723439337, -100708072, 1921528156, -1621334388, -776133475, -288931093, -247342456,
            1586136180, 574141603, -1342085721, 1392649563, 1379133829, 333023038, 399046296, 614909600, -750887249
        )

        // Block-decrypts the encoded pairs with the 18-entry key schedule and keeps the first `length` chars.
        private fun decodeString(encoded: IntArray, length: Int): String {
            // The working values live in shared fields of CipherState, so the lock keeps
            // concurrent calls from overwriting each other's state.
            synchronized(CipherState.LOCK) {
                val block = CharArray(4)
                val out = CharArray(encoded.size shl 1)
                // reverse acts on this copy, so the keys array itself is not changed by it.
                val subkeys = keys.clone()
                CipherState.counterA = 0
                while (CipherState.counterA < encoded.size) {
                    // Each int splits into a high and a low 16-bit char, so a pair (x, y) becomes
                    // x shr 16, low x, y shr 16, low y.
                    block[0] = (encoded[CipherState.counterA] shr 16).toChar()
                    block[1] = encoded[CipherState.counterA].toChar()
                    block[2] = (encoded[CipherState.counterA + 1] shr 16).toChar()
                    block[3] = encoded[CipherState.counterA + 1].toChar()
                    // Rejoins the four chars into the two 32-bit halves that the rounds work on.
                    CipherState.counterB = (block[0].code shl 16) + block[1].code
                    CipherState.counterC = (block[2].code shl 16) + block[3].code
                    CipherState.reverse(subkeys)
                    // Each round XORs the left half with a subkey, XORs substitute of that into
                    // the right half, then swaps the halves.
                    for (round in 0 until 16) {
                        CipherState.counterB = CipherState.counterB xor subkeys[round]
                        CipherState.counterC = CipherState.substitute(CipherState.counterB) xor CipherState.counterC
                        val left = CipherState.counterB
                        CipherState.counterB = CipherState.counterC
                        CipherState.counterC = left
                    }
                    // Undoes the last round's swap before the final two subkeys are applied.
                    val left = CipherState.counterB
                    CipherState.counterB = CipherState.counterC
                    CipherState.counterC = left xor subkeys[16]
                    CipherState.counterB = CipherState.counterB xor subkeys[17]
                    block[0] = (CipherState.counterB ushr 16).toChar()
                    block[1] = CipherState.counterB.toChar()
                    block[2] = (CipherState.counterC ushr 16).toChar()
                    block[3] = CipherState.counterC.toChar()
                    CipherState.reverse(subkeys)
                    out[CipherState.counterA shl 1] = block[0]
                    out[(CipherState.counterA shl 1) + 1] = block[1]
                    out[(CipherState.counterA shl 1) + 2] = block[2]
                    out[(CipherState.counterA shl 1) + 3] = block[3]
                    // Steps two ints per block, so encoded must hold an even number of ints, since
                    // each block also reads index counterA + 1.
                    CipherState.counterA += 2
                }
                // length drops trailing chars and must not exceed twice encoded.size.
                return String(out, 0, length)
            }
        }
    }
}
