/*
 * Defines a GraphQL query, as an Apollo `Query`, that looks up public user records for a list of
 * user ids. The nested data classes mirror the selection set in `document()`. Each returned entry
 * carries `__typename` plus three nullable fields, one for each inline fragment: a found user, a
 * not-found error or a lookup error. The variables are written by `getSession.JSONException`, and
 * responses are read through `PublicUsersResponseAdapter`. The companion's static keys are set in
 * its `init` block, and `rootField()` relies on them through `decrypt` to build the root field's
 * name.
 */
package com.netflix.nfgsdk.internal.graphql.data

import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.d.e.Request
import com.netflix.nfgsdk.internal.graphql.data.c.getSession
import com.netflix.nfgsdk.internal.graphql.data.c.PublicUsersResponseAdapter
import com.netflix.nfgsdk.internal.graphql.data.e.Tracked

class send (
    val userIds: List<String>,
) : Query<send.Data> {

    /**
     * Returns an empty operation id instead of an id derived from the document text.
     */
    override fun id(): String {
        return ""
    }


    /**
     * The `$userIds` variable is declared as a non-null list of non-null IDs, matching the
     * non-null `List<String>` property. Every entry selects `__typename`, which tells the result
     * types apart. Both error types select the same `userId` and `localizedDescription { value }`
     * fields.
     */
    override fun document(): String = "query NgpPublicUsers(\$userIds: [ID!]!) { ngpPublicUsers(userIds: \$userIds) { __typename ... on NGPPublicUser { id publicIdentity { __typename handle { fullHandle } } } ... on NGPPublicUserNotFoundError { __typename userId localizedDescription { value } } ... on NGPPublicUserLookupError { __typename userId localizedDescription { value } } } }"

    /**
     * This must match the operation name written inside `document()`.
     */
    override fun name(): String = "NgpPublicUsers"

    /**
     * Writing the variables is delegated; the helper receives this query so it can read `userIds`
     * from it.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        getSession.JSONException(writer, customScalarAdapters, this)
    }

    /**
     * `obj()` wraps the generated data adapter so it reads and writes the response as a JSON
     * object.
     */
    override fun adapter(): Adapter<Data> {
        return PublicUsersResponseAdapter.PublicUsersDataAdapter.obj()
    }

    /**
     * The field name comes from `decrypt` and is interned, the field type is `Tracked.type`, and
     * the nested selections come from `UserSelections`.
     */
    override fun rootField(): CompiledField {
        return CompiledField.Builder(
            decrypt("", "", ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 53530).toChar(), "",
                -1 - ExpandableListView.getPackedPositionChild(0L)).intern(),
            Tracked.type
        )
            .selections(com.netflix.nfgsdk.internal.graphql.data.d.UserSelections.selections())
            .build()
    }

    /**
     * `ngpPublicUsers` is null when the response field is null. The hand-written `equals` and
     * `hashCode` treat a null list as equal only to null, and it hashes to 0.
     */
    data class Data(
        val ngpPublicUsers: List<NgpPublicUser>?,
    ): Query.Data {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Data) return false
                if (ngpPublicUsers != other.ngpPublicUsers) return false
                return true
            }


            override fun hashCode(): Int{
                return ngpPublicUsers?.hashCode() ?: 0
            }

            override fun toString(): String = "Data(ngpPublicUsers=$ngpPublicUsers)"
    }

    /**
     * To tell a found user from either error kind, callers inspect `__typename` or check which of
     * the three fragment fields is non-null.
     */
    data class NgpPublicUser(
        val __typename: String,
        val onNGPPublicUser: OnNGPPublicUser?,
        val onNGPPublicUserNotFoundError: OnNGPPublicUserNotFoundError?,
        val onNGPPublicUserLookupError: OnNGPPublicUserLookupError?,
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NgpPublicUser) return false
            if (__typename != other.__typename) return false
            if (onNGPPublicUser != other.onNGPPublicUser) return false
            if (onNGPPublicUserNotFoundError != other.onNGPPublicUserNotFoundError) return false
            if (onNGPPublicUserLookupError != other.onNGPPublicUserLookupError) return false
            return true
        }


        override fun hashCode(): Int{
            // The fields are combined with the usual 31-multiplier scheme, with null counting as
            // 0. An entry whose three fragments are all null therefore hashes to `((h*31)*31)*31`,
            // where `h` is `__typename.hashCode()`.
            var result = __typename.hashCode()
            result = 31 * result + (onNGPPublicUser?.hashCode() ?: 0)
            result = 31 * result + (onNGPPublicUserNotFoundError?.hashCode() ?: 0)
            result = 31 * result + (onNGPPublicUserLookupError?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String = "NgpPublicUser(__typename=$__typename, onNGPPublicUser=$onNGPPublicUser, onNGPPublicUserNotFoundError=$onNGPPublicUserNotFoundError, onNGPPublicUserLookupError=$onNGPPublicUserLookupError)"
    }

    /**
     * `id` is required, while `publicIdentity` may be absent, as the query allows.
     */
    data class OnNGPPublicUser(
        val id: String,
        val publicIdentity: PublicIdentity?,
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OnNGPPublicUser) return false
            if (id != other.id) return false
            if (publicIdentity != other.publicIdentity) return false
            return true
        }


        override fun hashCode(): Int{
            var result = id.hashCode()
            result = 31 * result + (publicIdentity?.hashCode() ?: 0)
            return result
        }

            override fun toString(): String = "OnNGPPublicUser(id=$id, publicIdentity=$publicIdentity)"

    }

    data class PublicIdentity(
        val __typename: String,
        val handle: Handle?,
    ) {


        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PublicIdentity) return false
            if (__typename != other.__typename) return false
            if (handle != other.handle) return false
            return true
        }


        override fun hashCode(): Int{
            var result = __typename.hashCode()
            result = 31 * result + (handle?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String = "PublicIdentity(__typename=$__typename, handle=$handle)"

    }

    /**
     * `fullHandle` is nullable, so a handle object can exist without a handle string.
     */
    data class Handle(
        val fullHandle: String?,
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Handle) return false
            if (fullHandle != other.fullHandle) return false
            return true
        }


        override fun hashCode(): Int {
            return fullHandle?.hashCode() ?: 0
        }

        override fun toString(): String = "Handle(fullHandle=$fullHandle)"

    }

    /**
     * `userId` reports which requested id failed, so an error can be matched back to an entry in
     * `userIds`.
     */
    data class OnNGPPublicUserNotFoundError(
        val __typename: String,
        val userId: String,
        val localizedDescription: LocalizedDescription?,
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OnNGPPublicUserNotFoundError) return false
            if (__typename != other.__typename) return false
            if (userId != other.userId) return false
            if (localizedDescription != other.localizedDescription) return false
            return true
        }


        override fun hashCode(): Int{
            var result = __typename.hashCode()
            result = 31 * result + userId.hashCode()
            result = 31 * result + (localizedDescription?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "OnNGPPublicUserNotFoundError(__typename=$__typename, userId=$userId, localizedDescription=$localizedDescription)"
        }


    }

    /**
     * This has the same shape as `LocalizedDescription1`, but the type check in `equals` makes
     * instances of the two classes unequal even when their `value` matches.
     */
    data class LocalizedDescription(
        val value: String?,
    ) {


        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LocalizedDescription) return false
            if (value != other.value) return false
            return true
        }


        override fun hashCode(): Int = value?.hashCode() ?: 0

        override fun toString(): String = "LocalizedDescription(value=$value)"

    }

    /**
     * This has the same fields as the not-found error, but its description uses the separate
     * `LocalizedDescription1` class.
     */
    data class OnNGPPublicUserLookupError(
        val __typename: String,
        val userId: String,
        val localizedDescription: LocalizedDescription1?,
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OnNGPPublicUserLookupError) return false
            if (__typename != other.__typename) return false
            if (userId != other.userId) return false
            if (localizedDescription != other.localizedDescription) return false
            return true
        }


        override fun hashCode(): Int{
            var result = __typename.hashCode()
            result = 31 * result + userId.hashCode()
            result = 31 * result + (localizedDescription?.hashCode() ?: 0)
            return result
        }


        override fun toString(): String = "OnNGPPublicUserLookupError(__typename=$__typename, userId=$userId, localizedDescription=$localizedDescription)"

    }

    data class LocalizedDescription1(
        val value: String?,
    ) {


        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LocalizedDescription1) return false
            if (value != other.value) return false
            return true
        }


        override fun hashCode(): Int {

            return value?.hashCode() ?: 0

        }

        override fun toString(): String {
            return "LocalizedDescription1(value=$value)"
        }

    }

    /**
     * Two queries are equal when their `userIds` lists are equal. List equality depends on order,
     * so `["a","b"]` and `["b","a"]` give unequal queries.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is send) return false

        if (userIds != other.userIds) return false

        return true
    }

    override fun hashCode(): Int {
        return userIds.hashCode()
    }

    /**
     * The label printed is `NgpPublicUsersQuery`, not the class name `send`.
     */
    override fun toString(): String {
        return "NgpPublicUsersQuery(userIds=" + this@send.userIds + ")"
    }

    companion object {
        /**
         * `key`, `keyChar` and `state` are shared by every `decrypt` call and are mixed into each
         * output character.
         */
        private var key: Long = 0

        private var keyChar: Char = 0.toChar()
        private var state: Int = 0

        /**
         * This runs when the companion is initialized, so the keys are in place before `decrypt`
         * can be called from `rootField()`.
         */
        init {
            initKeys()
        }


        // Decodes an obfuscated string with the two key strings, the seed, the offset and the static keys.
        private fun decrypt(text: String, keyA: String, seed: Char, keyB: String, offset: Int): String {
            val keyBChars = keyB.toCharArray()
            val keyAChars = keyA.toCharArray()
            val textChars = text.toCharArray()

            // The loop index `Request.valueOf` and the temporary `Request.values` are static
            // fields of another class. Locking on `Request.AuthFailureError` keeps two concurrent
            // calls from overwriting each other's index.
            synchronized(Request.AuthFailureError) {
                val work1 = keyAChars.copyOf()
                val work2 = keyBChars.copyOf()

                // The seed changes only the first character of the first work array, and the
                // offset only the third character of the second. The loop reads and writes indexes
                // 0 to 3 of both arrays, so each key string needs at least four characters
                // whenever `text` is non-empty.
                work1[0] = (work1[0].code xor seed.code).toChar()
                work2[2] = (work2[2].code + offset).toChar()

                val length = textChars.size
                val out = CharArray(length)

                Request.valueOf = 0

                while (Request.valueOf < length) {
                    // `n1` and `n2` cycle through the four slots. At index 0 they are 2 and 3, at
                    // index 1 they are 3 and 0, and so on.
                    val n1 = (Request.valueOf + 2) % 4
                    val n2 = (Request.valueOf + 3) % 4

                    // The new stream character is `(work1[i%4]*32718 + work2[n1]) % 65535`, and
                    // the quotient goes into `work2[n2]`. For example, with `work1[i%4]=1` and
                    // `work2[n1]=2`, this gives 32720 with quotient 0. The largest sum is
                    // `65535*32718 + 65535 = 2,144,239,665`, which stays below `Int.MAX_VALUE`, so
                    // the arithmetic does not overflow.
                    Request.values = ((work1[Request.valueOf % 4].code * MULTIPLIER + work2[n1].code) % MODULUS).toChar()
                    work2[n2] = ((work1[n2].code * MULTIPLIER + work2[n1].code) / MODULUS).toChar()
                    work1[n2] = Request.values

                    // Each text character is XORed with the fresh stream character and the three
                    // static keys. The `toInt().toChar()` steps keep only the low 16 bits, so only
                    // the low 16 bits of `key` affect the result.
                    out[Request.valueOf] = (textChars[Request.valueOf].code.toLong()
                        .xor(work1[n2].code.toLong())
                            xor key
                            xor state.toLong()
                            xor keyChar.code.toLong()).toInt().toChar()

                    Request.valueOf++
                }

                return String(out)
            }
        }


        /**
         * The constants are copied into the mutable fields that `decrypt` reads.
         */
        private fun initKeys() {
            state = KEY_1

            keyChar = KEY_2.toChar()

            key = KEY_3

        }

        private const val KEY_1: Int = 0

        private const val KEY_2: Int = 0x00000000

        /**
         * Because the modulus is 65535, every stream character produced in the loop is below
         * 65535.
         */
        private const val MODULUS = 65535

        private const val MULTIPLIER = 32718

        private const val KEY_3: Long = -2526734440199731911L

    }


}
