/*
 * Describes one GraphQL query for the Apollo runtime, which carries a single stat-name variable.
 * The query supplies its text, operation name, variable serializer, response adapter and root
 * field, and defines value equality on that name. Every member also steps the companion counters
 * nextCounter and counter by a fixed amount modulo 128, so all instances share these counters and
 * each call changes them. The root field's name comes from the companion's decryptString, which
 * reads the table, shift and flags that initTables sets when the companion is initialized.
 */
package com.netflix.nfgsdk.internal.graphql.data

import android.graphics.ImageFormat
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.d.e.send
import com.netflix.nfgsdk.internal.graphql.data.e.Tracked

class GetAggregatedStatValueQuery(aggregatedStatName: String) : Query<GetAggregatedStatValueQuery.Data> {

    /**
     * Backing value for the variable; the public getter returns it unchanged and only updates the
     * counters on the way.
     */
    private val aggregatedStatNameValue: String = aggregatedStatName
    val aggregatedStatName: String get() {
        // Both steps start from the value read into current, so with counter at 0, nextCounter
        // becomes 87 and then 3; the value returned is always aggregatedStatNameValue.
        val current = counter
        val step = current + 87
        nextCounter = step % 128
        step % 2
        val value = aggregatedStatNameValue
        val step2 = current + 3
        nextCounter = step2 % 128
        step2 % 2
        return value
    }

    override fun id(): String {
        val step = counter + 25
        nextCounter = step % 128
        step % 2
        val step2 = nextCounter + 1
        counter = step2 % 128
        return if (step2 % 2 == 0) {
            ""
        } else {
            // Always throws NullPointerException
            (null as Array<Any?>?)!!.size
            ""
        }
    }

    /**
     * The query text selects statDefinitionName and aggregatedStatValue on success through the
     * aggregatedStatOutcome fragment, and only __typename for the two error types.
     */
    override fun document(): String {
        val current = nextCounter
        val step = current + 41
        counter = step % 128
        step % 2
        val step2 = current + 79
        counter = step2 % 128
        return if (step2 % 2 == 0) {
            "query GetAggregatedStatValue(\$aggregatedStatName: ID!) { ngpStat_aggregatedStatValue(statDefinitionName: \$aggregatedStatName) { __typename ...aggregatedStatOutcome } }  fragment aggregatedStatOutcome on NGPStat_StatValueOutcome { __typename ... on NGPStat_StatValueSuccess { statDefinitionName aggregatedStatValue } ... on NGPStat_UnknownStatDefinitionError { __typename } ... on NGPStat_StatValueNotFoundError { __typename } }"
        } else {
            val fault = 85 / 0
            "query GetAggregatedStatValue(\$aggregatedStatName: ID!) { ngpStat_aggregatedStatValue(statDefinitionName: \$aggregatedStatName) { __typename ...aggregatedStatOutcome } }  fragment aggregatedStatOutcome on NGPStat_StatValueOutcome { __typename ... on NGPStat_StatValueSuccess { statDefinitionName aggregatedStatValue } ... on NGPStat_UnknownStatDefinitionError { __typename } ... on NGPStat_StatValueNotFoundError { __typename } }"
        }
    }

    /**
     * This name must match the operation name declared in the text returned by document().
     */
    override fun name(): String {
        val current = nextCounter
        val step = current + 31
        counter = step % 128
        step % 2
        val step2 = current + 53
        counter = step2 % 128
        step2 % 2
        return "GetAggregatedStatValue"
    }

    /**
     * Delegates writing $aggregatedStatName to the generated variables adapter, which reads it
     * from this instance.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        val step = counter + 85
        nextCounter = step % 128
        step % 2
        com.netflix.nfgsdk.internal.graphql.data.c.GetAggregatedStatValueQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
        val step2 = counter + 89
        nextCounter = step2 % 128
        if (step2 % 2 == 0) {
            (null as Any?)!!.hashCode()
        }
    }

    /**
     * The parity of nextCounter + 89 chooses between obj(false) and obj(); for example,
     * nextCounter 1 gives 90, which is even, so obj() is used.
     */
    override fun adapter(): Adapter<Data> {
        val step = nextCounter + 89
        counter = step % 128
        return if (step % 2 != 0) {
            com.netflix.nfgsdk.internal.graphql.data.c.KeyMaterial.ValueAdapter.obj(false)
        } else {
            com.netflix.nfgsdk.internal.graphql.data.c.KeyMaterial.ValueAdapter.obj()
        }
    }

    /**
     * Builds the root CompiledField. Its name comes from decryptString with an offset of 126 minus
     * ImageFormat.getBitsPerPixel(0), its type is Tracked.type, and its sub-selections come from
     * AuthFailureError.valueOf().
     */
    override fun rootField(): CompiledField {
        val builder = CompiledField.Builder(
            decryptString("", null, null, 126 - ImageFormat.getBitsPerPixel(0)).intern(),
            Tracked.type
        )
        val build = builder.selections(com.netflix.nfgsdk.internal.graphql.data.d.AuthFailureError.valueOf()).build()
        val step = nextCounter + 111
        counter = step % 128
        step % 2
        return build
    }

    /**
     * Two queries are equal when they are the same object or both carry equal stat names; hashCode
     * also uses only that name, so it agrees with equals.
     */
    override fun equals(other: Any?): Boolean {
        val step = nextCounter + 3
        counter = step % 128
        step % 2
        if (this !== other) {
            if (other !is GetAggregatedStatValueQuery) {
                return false
            }
            if (aggregatedStatNameValue != other.aggregatedStatNameValue) {
                val step2 = counter + 65
                nextCounter = step2 % 128
                step2 % 2
                return false
            }
            val step2 = nextCounter + 85
            counter = step2 % 128
            if (step2 % 2 != 0) {
                (null as Any?)!!.hashCode()
            }
        }
        return true
    }

    override fun hashCode(): Int {
        val step = counter + 25
        nextCounter = step % 128
        val result = if (step % 2 != 0) {
            aggregatedStatNameValue.hashCode()
        } else {
            val hash = aggregatedStatNameValue.hashCode()
            (null as Array<Any?>?)!!.size
            hash
        }
        val step2 = nextCounter + 97
        counter = step2 % 128
        step2 % 2
        return result
    }

    override fun toString(): String {
        // For example, a stored name of wins gives
        // GetAggregatedStatValueQuery(aggregatedStatName=wins).
        val result = "GetAggregatedStatValueQuery(aggregatedStatName=" + aggregatedStatNameValue + ')'
        val step = nextCounter + 75
        counter = step % 128
        step % 2
        return result
    }

    /**
     * Response root; the field is nullable, so a null value from the server yields Data(null).
     */
    data class Data(val ngpStat_aggregatedStatValue: NgpStat_aggregatedStatValue?) : Query.Data

    /**
     * Wraps one result with its GraphQL __typename and the parsed aggregatedStatOutcome fragment.
     */
    data class NgpStat_aggregatedStatValue(
        val __typename: String,
        val aggregatedStatOutcome: com.netflix.nfgsdk.internal.graphql.data.fragment.AggregatedStatOutcome
    )
    /**
     * Holds state that every instance shares: the two counters, plus the lookup table, shift and
     * mode flags that decryptString reads.
     */
    companion object {
        // Rolling counters updated on every call
        private var nextCounter = 1
        private var counter = 0
        private var tableShift = 0
        private var table: CharArray = CharArray(0)
        private var readBytes = false
        private var readChars = false
        /**
         * initTables runs first, so the table, shift and flags are set before decryptString can be
         * called.
         */
        init {
            initTables()
            val step = nextCounter + 5
            counter = step % 128
            if (step % 2 != 0) {
                val fault = 10 / 0
            }
        }

        // Maps each input element, read back to front, through the lookup table, using the shared index of send
        private fun decryptString(
            input: String,
            staticKey: String?,
            indexKeyBytes: IntArray?,
            offset: Int,
        ): String {
            // keyChars is used only in the readChars branch. dataBytes holds each input char as
            // one ISO-8859-1 byte, and Kotlin bytes are signed, so chars from 0x80 upward give
            // negative values before offset is added.
            val keyChars = staticKey?.toCharArray()
            val dataBytes = input.toByteArray(Charsets.ISO_8859_1)

            // The lock on send.AuthFailureError guards send.NetworkError and send.valueOf, which
            // serve as this loop's length and index and are shared with other code that uses send.
            synchronized(send.AuthFailureError) {
                val activeTable = table
                val shift = tableShift

                // readBytes is checked first, then readChars, and indexKeyBytes is used only when
                // both flags are false. initTables sets both flags true, so the byte branch is
                // taken.
                if (readBytes) {
                    send.NetworkError = dataBytes.size
                    val output = CharArray(send.NetworkError)
                    send.valueOf = 0

                    while (send.valueOf < send.NetworkError) {
                        // Output position i takes input position size-1-i, so the text comes out
                        // reversed. For example, byte 10 with offset 5 reads table[15], and the
                        // shift of 215 is then subtracted from that char.
                        val tableIndex = dataBytes[send.NetworkError - 1 - send.valueOf] + offset
                        output[send.valueOf] = activeTable[tableIndex] - shift
                        send.valueOf++
                    }

                    return String(output)
                }

                if (readChars) {
                    send.NetworkError = keyChars!!.size
                    val output = CharArray(send.NetworkError)
                    send.valueOf = 0

                    while (send.valueOf < send.NetworkError) {
                        // In this branch, offset is subtracted from the char code instead of
                        // added.
                        val tableIndex = keyChars[send.NetworkError - 1 - send.valueOf].code - offset
                        output[send.valueOf] = activeTable[tableIndex] - shift
                        send.valueOf++
                    }

                    return String(output)
                }

                // Reached only when neither flag is set, and indexKeyBytes must then be non-null.
                send.NetworkError = indexKeyBytes!!.size
                val output = CharArray(send.NetworkError)
                send.valueOf = 0

                while (send.valueOf < send.NetworkError) {
                    val tableIndex = indexKeyBytes[send.NetworkError - 1 - send.valueOf] - offset
                    output[send.valueOf] = activeTable[tableIndex] - shift
                    send.valueOf++
                }

                return String(output)
            }
        }

        /**
         * Sets the table, shift and both mode flags that decryptString reads; it must run before
         * the first decryptString call.
         */
        private fun initTables() {
            readBytes = true
            table = charArrayOf()
            tableShift = 215
            readChars = true
        }
    }
}
