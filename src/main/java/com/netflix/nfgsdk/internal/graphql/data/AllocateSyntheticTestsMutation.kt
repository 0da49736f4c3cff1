/*
 * Defines an Apollo Kotlin GraphQL mutation that sends one appData payload and reads back a list
 * of testId/cell pairs. Apollo takes id, name and document to build the request and
 * serializeVariables to write appData. It then parses the response into Data through adapter().
 * rootField describes the top-level field with its selections, and that field's name is produced
 * at runtime by decrypt in the companion. decrypt keeps its loop index in a field of another
 * object, so it holds that object's lock for the whole decode.
 */
package com.netflix.nfgsdk.internal.graphql.data

import android.os.Process
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.d.e.eventAdded
import com.netflix.nfgsdk.internal.graphql.data.c.AuthFailureError
import com.netflix.nfgsdk.internal.graphql.data.c.AllocateSyntheticTestsMutation_VariablesAdapter
import com.netflix.nfgsdk.internal.graphql.data.d.SyntheticTestSelections
import com.netflix.nfgsdk.internal.graphql.data.e.ProfileSettings
import com.netflix.nfgsdk.internal.graphql.data.e.addContext

/**
 * appData is the only variable and is written as $appData, which the document declares as a
 * non-null SyntheticAllocationPayload.
 */
data class AllocateSyntheticTestsMutation(val appData: ProfileSettings) : Mutation<AllocateSyntheticTestsMutation.Data> {


    /**
     * The list is nullable, so callers must handle null as well as an empty list.
     */
    data class Data(
        val allocateSyntheticTests: List<AllocateSyntheticTest>?,
    ) : Mutation.Data

    data class AllocateSyntheticTest(
        val testId: Int,
        val cell: Int,
    )

    /**
     * Fixed operation id that Apollo can send in place of the full document, for example for
     * persisted queries.
     */
    override fun id() =
        "ed94fb2a43d728cd0a2b463bf28e584825fa2c55d4aa4a619489edf283f45ffb"

    override fun document(): String =
        OPERATION_DOCUMENT

    override fun name() = OPERATION_NAME

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        AllocateSyntheticTestsMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = AuthFailureError.DataAdapter.NetworkError.obj()

    /**
     * The type comes from addContext.type and the sub-selections from SyntheticTestSelections,
     * which should agree with the testId and cell fields in OPERATION_DOCUMENT.
     */
    override fun rootField(): CompiledField = CompiledField.Builder(
        name = decrypt("\u3df2\u8e82\uaf23\uee5a", Process.getGidForName("") + 5).intern(),
        type = addContext.type
    )
        .selections(
            selections = SyntheticTestSelections.selections()
        )
        .build()


    companion object {
        const val OPERATION_NAME = "AllocateSyntheticTests"
        const val OPERATION_DOCUMENT = "mutation AllocateSyntheticTests(${'$'}appData: SyntheticAllocationPayload!) { allocateSyntheticTests(payload: ${'$'}appData) { testId cell } }"

        private const val KEY_A = '\u3339'
        private const val KEY_B = '\u9f55'
        private const val KEY_C = '\ub7b8'
        private const val KEY_D = '\u78b5'

        // Decodes a string stored as pairs of chars, each pair run through 16 inverse TEA-style rounds
        private fun decrypt(encoded: String, length: Int): String {
            val input = encoded.toCharArray()
            // The lock is needed because eventAdded.valueOf is shared static state; two calls
            // running at once would otherwise move each other's index.
            return synchronized(eventAdded.NetworkError) {
                val output = CharArray(input.size)
                eventAdded.valueOf = 0
                val block = CharArray(2)
                // Input is consumed two chars at a time, and each pair is decoded as one block of
                // two 16-bit halves.
                while (eventAdded.valueOf < input.size) {
                    block[0] = input[eventAdded.valueOf]
                    block[1] = input[eventAdded.valueOf + 1]
                    var sum = 58224
                    // Each of the 16 rounds first subtracts from the second half a mix of the
                    // first half, sum and two keys, then does the same to the first half; toChar
                    // keeps every result within 16 bits.
                    for (round in 0 until 16) {
                        block[1] = (block[1].code - ((block[0].code + sum) xor
                            ((block[0].code shl 4) + KEY_C.code) xor
                            ((block[0].code ushr 5) + KEY_A.code))).toChar()
                        block[0] = (block[0].code - ((block[1].code + sum) xor
                            ((block[1].code shl 4) + KEY_B.code) xor
                            ((block[1].code ushr 5) + KEY_D.code))).toChar()
                        sum -= 40503
                    }
                    output[eventAdded.valueOf] = block[0]
                    output[eventAdded.valueOf + 1] = block[1]
                    eventAdded.valueOf += 2
                }
                // The result is cut to length chars, so any extra chars decoded from the last pair
                // are dropped.
                String(output, 0, length)
            }
        }
    }


}
