/*
 * Defines the LeaderboardInfo GraphQL query, which sends one leaderboard name as its variable and
 * asks for ngpLeaderboard with its __typename. Through an inline fragment on NGPLeaderboard, it
 * also asks for the name and totalPlayerEntries. Three nested value classes hold the result:
 * AuthFailureError as the data root, NetworkError as the ngpLeaderboard object and values_2 as the
 * fragment, each with field-by-field equality. ParseError.JSONException writes the variables,
 * Request.LeaderboardFieldAdapter reads responses, and rootField builds a compiled field from
 * Tracked.type and LeaderboardSelections. Most members also read and rewrite the companion's
 * counter and state, so each call changes the values the next call starts from.
 */
package com.netflix.nfgsdk.internal.graphql.data

import android.view.ViewConfiguration

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledType
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.d.e.EventSender
import com.netflix.nfgsdk.internal.graphql.data.c.ParseError
import com.netflix.nfgsdk.internal.graphql.data.c.Request
import com.netflix.nfgsdk.internal.graphql.data.e.Tracked

/**
 * leaderboardName is the only per-instance state: it is the query variable and the only input to
 * equals, hashCode and toString.
 */
class values(private val leaderboardName : String) : Query<values.AuthFailureError> {
    public fun NetworkError(): String {
        // Worked example: with counter at 1, i is 20 and state becomes 20, then i1 is 127 and
        // counter becomes 127.
        val i : Int = counter + 19
        var i1 : Int = i % 128
        state = i1
        val s : String = leaderboardName
        if ((i % 2) != 0) {
            val e : Array<Any>? = null
            e!!.size
        }
        i1 += 107
        counter = i1 % 128
        if ((i1 % 2) == 0) {
            val e : Array<Any>? = null
            e!!.size
        }
        return s
    }

    public override fun id(): String {
        // Only counter changes here, ending at (state + 85) % 128, and the operation id returned
        // is an empty string.
        val i : Int = state
        val i1 : Int = i + 41
        counter = i1.rem(128)
        val i3 : Int = i + 85
        counter = i3 % 128
        return ""
    }

    public override fun document(): String {
        var i : Int = state
        val i2 : Int = i + 39
        counter = i2 % 128
        if ((i2 % 2) == 0) {
            i = 42 / 0
        }
        i += 123
        counter = i % 128
        // Both branches return the same query text, so the result does not depend on the parity of
        // i.
        return if ((i % 2) == 0) "query LeaderboardInfo(\$leaderboardName: ID!) { ngpLeaderboard(leaderboardName: \$leaderboardName) { __typename ... on NGPLeaderboard { name totalPlayerEntries } } }" else "query LeaderboardInfo(\$leaderboardName: ID!) { ngpLeaderboard(leaderboardName: \$leaderboardName) { __typename ... on NGPLeaderboard { name totalPlayerEntries } } }"
    }

    public override fun name(): String {
        val i : Int = counter + 65
        state = i % 128
        if ((i % 2) != 0) {
            val i1 : Int = 59 / 0
        }
        // Matches the operation name declared in the text that document() returns.
        return "LeaderboardInfo"
    }

    public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        val i : Int = state + 15
        counter = i % 128
        // Writing the variables is delegated to ParseError.JSONException, which receives this
        // query as its source.
        ParseError.JSONException(writer, customScalarAdapters, this)
        val i2 : Int = counter + 49
        state = i2 % 128
    }

    public override fun adapter(): Adapter<AuthFailureError> {
        val i : Int = state + 39
        counter = i % 128
        // Both branches wrap Request.LeaderboardFieldAdapter with obj. Called without an argument,
        // obj uses its default buffered value of false, so the two adapters behave the same.
        val adapter : Adapter<AuthFailureError> = if ((i % 2) != 0) {
            (Request.LeaderboardFieldAdapter as Adapter<AuthFailureError>).obj()
        } else {
            (Request.LeaderboardFieldAdapter as Adapter<AuthFailureError>).obj(false)
        }
        val i3 : Int = counter + 21
        state = i3 % 128
        if ((i3 % 2) == 0) {
            return adapter
        }
        val i2 : Int = 97 / 0
        return adapter
    }

    public override fun rootField(): CompiledField {
        // The field name is the interned result of transform, keyed by the double-tap timeout
        // shifted right by 16 plus 11027. A timeout of 300 ms shifts to 0, which gives key 11027.
        // The field type is Tracked.type.
        val field2 : CompiledField.Builder = CompiledField.Builder(
            transform("", (ViewConfiguration.getDoubleTapTimeout() shr 16) + 11027).intern(),
            Tracked.type as CompiledType
        )
        // Sub-selections come from LeaderboardSelections, and build() then produces the finished
        // field.
        val field4 : CompiledField = field2.selections(com.netflix.nfgsdk.internal.graphql.data.d.LeaderboardSelections.selections()).build()
        val i : Int = state + 103
        counter = i % 128
        if ((i % 2) == 0) {
            return field4
        }
        return field4
    }

    public override fun equals(other: Any?): Boolean {
        val i : Int = counter + 83
        state = i % 128
        if ((i % 2) != 0) {
            val i2 : Int = 82 / 0
        }
        // Two queries are equal when they are the same instance or when both are values objects
        // with equal leaderboardName.
        if (this === other) {
            return true
        }
        if (other !is values) {
            return false
        }
        if (leaderboardName != other.leaderboardName) {
            return false
        }
        val i3 : Int = state + 109
        counter = i3 % 128
        if ((i3 % 2) == 0) {
            val e : values? = null
            e!!.hashCode()
        }
        return true
    }

    public override fun hashCode(): Int {
        val i : Int = state + 125
        counter = i % 128
        val code : Int
        if (i % 2 != 0) {
            // The hash comes from leaderboardName alone, consistent with equals.
            code = leaderboardName.hashCode()
        } else {
            code = leaderboardName.hashCode()
            val i3 : Int = 74 / 0
        }
        val i2 : Int = state + 17
        counter = i2 % 128
        return if ((i2 % 2) != 0) code else (null as Array<Any?>?)!!.size
    }

    public override fun toString(): String {
        // The text includes the leaderboard name, so two equal queries print the same text.
        val s : String = "LeaderboardInfoQuery(leaderboardName=$leaderboardName)"
        val i : Int = counter + 57
        state = i % 128
        if (i % 2 != 0) {
            val e : Array<Any>? = null
            e!!.size
        }
        return s
    }

    /**
     * Data root of the response, where ngpLeaderboard is null when the response's ngpLeaderboard
     * is null.
     */
    public class AuthFailureError(private val ngpLeaderboard: NetworkError?) : Query.Data {
        public fun valueOf(): NetworkError? {
            return ngpLeaderboard
        }

        public override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is AuthFailureError) {
                return false
            }
            if (ngpLeaderboard != other.ngpLeaderboard) {
                return false
            }
            return true
        }

        public override fun hashCode(): Int {
            val e : NetworkError? = ngpLeaderboard
            // A null leaderboard hashes to 0, so two Data objects with null fields are equal and
            // share a hash.
            return e?.hashCode() ?: 0
        }

        public override fun toString(): String {
            return "Data(ngpLeaderboard=$ngpLeaderboard)"
        }
    }

    /**
     * One ngpLeaderboard object: __typename names its concrete type, and onNGPLeaderboard holds
     * the fragment fields. The fragment is nullable because the inline fragment in document()
     * applies only to NGPLeaderboard.
     */
    public class NetworkError(private val __typename: String, private val onNGPLeaderboard: values_2?) {
        public fun valueOf(): String {
            return __typename
        }

        public fun JSONException(): values_2? {
            return onNGPLeaderboard
        }

        public override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is NetworkError) {
                return false
            }
            if (__typename != other.__typename) {
                return false
            }
            if (onNGPLeaderboard != other.onNGPLeaderboard) {
                return false
            }
            return true
        }

        public override fun hashCode(): Int {
            // The hash is 31 times the typename hash plus the fragment hash, or plus 0 for a null
            // fragment. For example, a typename hash of 5 with no fragment gives 155.
            val i : Int = __typename.hashCode() * 31
            val e : values_2? = onNGPLeaderboard
            return i + (if (e == null) 0 else e.hashCode())
        }

        public override fun toString(): String {
            return "NgpLeaderboard(__typename=$__typename, onNGPLeaderboard=$onNGPLeaderboard)"
        }
    }

    /**
     * Fields of the NGPLeaderboard fragment: name is non-null, while totalPlayerEntries may be
     * null.
     */
    public class values_2(private val name: String, private val totalPlayerEntries: Int?) {
        public fun valueOf(): String {
            return name
        }

        public fun values(): Int? {
            return totalPlayerEntries
        }

        public override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is values_2) {
                return false
            }
            if (name != other.name) {
                return false
            }
            if (totalPlayerEntries != other.totalPlayerEntries) {
                return false
            }
            return true
        }

        public override fun hashCode(): Int {
            val i : Int = name.hashCode() * 31
            val num : Int? = totalPlayerEntries
            // Uses the same 31-based scheme: a name hash of 2 with 10 entries gives 2 * 31 + 10 =
            // 72.
            return i + (if (num == null) 0 else num.hashCode())
        }

        public override fun toString(): String {
            return "OnNGPLeaderboard(name=$name, totalPlayerEntries=$totalPlayerEntries)"
        }
    }

    public companion object JSONException {
        // State counters stepped by most members of the class.
        private var counter : Int = 1

        /**
         * Set once by initKey when the companion initializes, and transform uses only its low 32
         * bits through toInt().
         */
        private var xorKey : Long = 0

        private var state : Int = 0

        /**
         * Property initializers run first, so counter is 1 when this block starts. initKey sets
         * xorKey before any transform call, and state becomes (1 + 87) % 128 = 88.
         */
        init {
            initKey()
            val i : Int = counter + 87
            state = i % 128
        }

        private fun initKey() {
            xorKey = 6391846181609410057L
        }

        // Decodes a string obfuscated with a position-dependent XOR.
        private fun transform(encoded: String, key: Int): String {
            val charArray : CharArray = encoded.toCharArray()
            val result : String
            // The loop index and key live in EventSender's shared fields valueOf and
            // JSONException, so the whole loop holds the lock on EventSender.values. Without the
            // lock, concurrent calls would advance one another's index.
            synchronized(EventSender.values) {
                EventSender.JSONException = key
                val charArray2 : CharArray = CharArray(charArray.size)
                EventSender.valueOf = 0
                while (EventSender.valueOf < charArray.size) {
                    // Each output char is the input char code XOR (index times key) XOR the low
                    // bits of xorKey. Multiplication binds tighter than the infix xor, and toChar
                    // keeps only the low 16 bits.
                    charArray2[EventSender.valueOf] = (charArray[EventSender.valueOf].toInt() xor EventSender.valueOf * EventSender.JSONException xor xorKey.toInt()).toChar()
                    EventSender.valueOf += 1
                }
                result = String(charArray2)
            }
            return result
        }
    }
}
