/*
 * Describes one GraphQL mutation for the Apollo runtime that submits a list of stat values in one
 * request and receives a list of outcomes. It supplies the mutation text, operation name, variable
 * serializer, response adapter and root field, and defines value equality on the list. Each member
 * steps the companion counters nextCounter and counter by fixed amounts modulo 128, so all
 * instances share them. The root field's name comes from the companion's decryptString, using the
 * four key chars that initKeys sets when the companion is initialized.
 */
package com.netflix.nfgsdk.internal.graphql.data

import android.view.ViewConfiguration
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.d.e.eventAdded
import com.netflix.nfgsdk.internal.graphql.data.c.SubmitStatsBatchMutation_VariablesAdapter
import com.netflix.nfgsdk.internal.graphql.data.c.resetState
import com.netflix.nfgsdk.internal.graphql.data.e.addContext
import com.netflix.nfgsdk.internal.graphql.data.e.NGPStat_SubmitStatValueInput

class SubmitStatsBatchMutation(statsArray: List<NGPStat_SubmitStatValueInput>) : Mutation<SubmitStatsBatchMutation.Data> {

    /**
     * The list passed in is stored as given, and the getter returns this same reference.
     */
    private val statsArrayValue: List<NGPStat_SubmitStatValueInput> = statsArray
    val statsArray: List<NGPStat_SubmitStatValueInput> get() {
        val step = counter + 7
        nextCounter = step % 128
        step % 2
        val statsArrayValue = this.statsArrayValue
        val step2 = nextCounter + 123
        counter = step2 % 128
        return if (step2 % 2 == 0) {
            statsArrayValue
        } else {
            // Always throws NullPointerException
            (null as Any?)!!.hashCode()
            statsArrayValue
        }
    }

    override fun id(): String {
        val step = counter + 107
        nextCounter = step % 128
        step % 2
        val step2 = nextCounter + 29
        counter = step2 % 128
        return if (step2 % 2 == 0) {
            ""
        } else {
            (null as Any?)!!.hashCode()
            ""
        }
    }

    /**
     * The text declares $statsArray as a non-null list of non-null inputs. Through the statOutcome
     * fragment, it selects the stat name, value and aggregated value on success, or only
     * __typename for the two error types.
     */
    override fun document(): String {
        val step = counter + 53
        nextCounter = step % 128
        if (step % 2 == 0) {
            (null as Array<Any?>?)!!.size
        }
        return "mutation SubmitStatsBatch(\$statsArray: [NGPStat_SubmitStatValueInput!]!) { ngpStat_submitStatValues(data: \$statsArray) { __typename ...statOutcome } }  fragment statOutcome on NGPStat_SubmitStatValueOutcome { __typename ... on NGPStat_SubmitStatValueSuccess { statDefinitionName statValue aggregatedStatValue } ... on NGPStat_UnknownStatDefinitionError { __typename } ... on NGPStat_ArchivedStatDefinitionError { __typename } }"
    }

    /**
     * This name must match the operation name declared in document().
     */
    override fun name(): String {
        val step = nextCounter + 101
        counter = step % 128
        if (step % 2 != 0) {
            (null as Array<Any?>?)!!.size
        }
        return "SubmitStatsBatch"
    }

    /**
     * The generated variables adapter writes $statsArray from this instance.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        val step = nextCounter + 43
        counter = step % 128
        step % 2
        SubmitStatsBatchMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
        val step2 = nextCounter + 61
        counter = step2 % 128
        step2 % 2
    }

    override fun adapter(): Adapter<Data> {
        val step = nextCounter + 11
        counter = step % 128
        step % 2
        // resetState.valueOf.NetworkError parses one response object into Data, and obj() wraps it
        // as an object adapter.
        val inflate = resetState.valueOf.NetworkError.obj()
        val step2 = counter + 51
        nextCounter = step2 % 128
        step2 % 2
        return inflate
    }

    override fun rootField(): CompiledField {
        // The length argument, which sets how many decrypted chars are kept, is
        // ViewConfiguration.getKeyRepeatTimeout() shifted right by 16, plus 4.
        val builder = CompiledField.Builder(
            decryptString("", (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 4).intern(),
            addContext.type
        )
        // The field type is addContext.type, and its sub-selections come from
        // SubmitStatsSelections.selections().
        val build = builder.selections(com.netflix.nfgsdk.internal.graphql.data.d.SubmitStatsSelections.selections()).build()
        val step = nextCounter + 35
        counter = step % 128
        return if (step % 2 == 0) {
            build
        } else {
            val fault = 95 / 0
            build
        }
    }

    /**
     * Two mutations are equal when they are the same object, or when the other is a
     * SubmitStatsBatchMutation whose list is equal by List.equals, which compares elements in
     * order. hashCode also uses only the list.
     */
    override fun equals(other: Any?): Boolean {
        val current = nextCounter
        val step = current + 33
        counter = step % 128
        step % 2
        if (this === other) {
            counter = (current + 41) % 128
            return true
        }
        if (other !is SubmitStatsBatchMutation) {
            return false
        }
        if (statsArrayValue == other.statsArrayValue) {
            return true
        }
        val saved = counter
        nextCounter = (saved + 39) % 128
        nextCounter = (saved + 109) % 128
        return false
    }

    override fun hashCode(): Int {
        val step = nextCounter + 97
        counter = step % 128
        val result = if (step % 2 == 0) {
            statsArrayValue.hashCode()
        } else {
            val hash = statsArrayValue.hashCode()
            val fault = 14 / 0
            hash
        }
        val step2 = counter + 55
        nextCounter = step2 % 128
        return if (step2 % 2 != 0) {
            result
        } else {
            (null as Any?)!!.hashCode()
            result
        }
    }

    override fun toString(): String {
        // For example, an empty list gives SubmitStatsBatchMutation(statsArray=[]).
        val result = "SubmitStatsBatchMutation(statsArray=" + statsArrayValue + ')'
        val step = counter + 35
        nextCounter = step % 128
        return if (step % 2 != 0) {
            result
        } else {
            (null as Array<Any?>?)!!.size
            result
        }
    }

    /**
     * Unlike the query's Data, this field is a non-null list with one entry per outcome in the
     * response.
     */
    data class Data(val ngpStat_submitStatValues: List<NgpStat_submitStatValue>) : Mutation.Data

    /**
     * Each entry keeps the __typename and the parsed statOutcome fragment.
     */
    data class NgpStat_submitStatValue(
        val __typename: String,
        val statOutcome: com.netflix.nfgsdk.internal.graphql.data.fragment.StatOutcome
    )
    /**
     * Holds state that every instance shares: two counters and the four key chars that
     * decryptString reads.
     */
    companion object {
        // Rolling counters updated on every call
        private var nextCounter = 1
        private var counter = 0
        private var firstTailKey: Char = '\u0000'
        private var secondShiftKey: Char = '\u0000'
        private var firstShiftKey: Char = '\u0000'
        private var secondTailKey: Char = '\u0000'
        /**
         * initKeys runs before the rest of this block, so the keys are set before decryptString
         * can be called.
         */
        init {
            initKeys()
            val step = counter + 83
            nextCounter = step % 128
            step % 2
        }

        // Decrypts the input two chars at a time in 16 rounds, using the shared index of eventAdded
        private fun decryptString(
            input: String,
            length: Int,
        ): String {
            // The input length must be even, since each step reads a pair of chars. length must be
            // at most that size, since only the first length chars are kept; for example, six
            // input chars with a length of 5 drop the last decrypted char.
            val inputArray = input.toCharArray()

            // The lock on eventAdded.NetworkError guards eventAdded.valueOf, which is the shared
            // pair index.
            synchronized(eventAdded.NetworkError) {
                val outputArray = CharArray(inputArray.size)
                eventAdded.valueOf = 0
                val pairBuffer = CharArray(2)

                while (eventAdded.valueOf < inputArray.size) {
                    pairBuffer[0] = inputArray[eventAdded.valueOf]
                    pairBuffer[1] = inputArray[eventAdded.valueOf + 1]
                    // round starts at 58224 and drops by 40503 after each of the 16 rounds, so the
                    // second round uses 17721. round is an Int, and only the toChar() calls
                    // truncate each result to 16 bits.
                    var round = 58224
                    for (i in 0 until 16) {
                        // The second char is updated first, from the first char. The first char is
                        // then updated from the new second char. Each update subtracts an xor mix
                        // of the char plus round, a 4-bit left shift plus one key, and a 5-bit
                        // unsigned right shift plus another key.
                        pairBuffer[1] = (pairBuffer[1].code - (
                                (pairBuffer[0].code + round) xor
                                        ((pairBuffer[0].code shl 4) + firstShiftKey.code) xor
                                        ((pairBuffer[0].code ushr 5) + firstTailKey.code)
                                )).toChar()

                        pairBuffer[0] = (pairBuffer[0].code - (
                                (pairBuffer[1].code + round) xor
                                        ((pairBuffer[1].code shl 4) + secondShiftKey.code) xor
                                        ((pairBuffer[1].code ushr 5) + secondTailKey.code)
                                )).toChar()

                        round -= 40503
                    }

                    // Each decrypted pair is written to the same positions it was read from.
                    outputArray[eventAdded.valueOf] = pairBuffer[0]
                    outputArray[eventAdded.valueOf + 1] = pairBuffer[1]
                    eventAdded.valueOf += 2
                }

                return String(outputArray, 0, length)
            }
        }

        /**
         * Sets the four key chars that decryptString mixes in; it must run before the first
         * decryptString call.
         */
        private fun initKeys() {
            firstTailKey = '\uf818'
            secondShiftKey = '\ua6ed'
            firstShiftKey = '\ud962'
            secondTailKey = '\u52c1'
        }
    }
}
