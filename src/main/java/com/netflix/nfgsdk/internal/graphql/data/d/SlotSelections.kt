/*
 * Builds the fixed Apollo selection tree for ngpProgress_slot, which looks up one slot by a
 * slotClientId argument fed from the slotName variable. The result is resolved by __typename. A
 * slot yields its id and a non-null currentSnapshot, whose snapshot fields reuse a selection list
 * defined elsewhere. A validation error yields an optional description. Inner lists are declared
 * before the lists that embed them, matching top-to-bottom object initialization, and slotFields
 * returns the outermost list.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.e.NGPProgress_FetchSlotOutcome
import com.netflix.nfgsdk.internal.graphql.data.e.NGPProgress_Snapshot

object SlotSelections {

    private val snapshotSelections =
        listOf(
            CompiledField.Builder(
                name = "__typename",
                type = com.netflix.nfgsdk.internal.graphql.data.e.StringType.type.notNull()
            ).build(),
            CompiledFragment.Builder(
                typeCondition = "NGPProgress_Snapshot",
                possibleTypes = listOf("NGPProgress_Snapshot")
            )
                .selections(
                    com.netflix.nfgsdk.internal.graphql.data.fragment.b
                        .ServerError.selections
                )
                .build()
        )

    /**
     * Unlike the delete-slot conflict result, currentSnapshot is non-null here, so every returned
     * slot must come with a snapshot.
     */
    private val slotIdFields =
        listOf(
            CompiledField.Builder(
                name = "slotClientId",
                type = com.netflix.nfgsdk.internal.graphql.data.e.IdScalarType.type().notNull()
            ).build(),
            CompiledField.Builder(
                name = "currentSnapshot",
                type =
                NGPProgress_Snapshot.type.notNull()
            )
                .selections(selections = snapshotSelections).build()
        )

    private val descriptionFields =
        listOf(
            CompiledField.Builder(
                name = "description",
                type = com.netflix.nfgsdk.internal.graphql.data.e.StringType.type
            ).build()
        )

    /**
     * The explicit CompiledSelection type argument lets plain fields and fragments share one list
     * typed as the common selection type.
     */
    private val slotSelections =
        listOf<CompiledSelection>(
            CompiledField.Builder(
                name = "__typename",
                type = com.netflix.nfgsdk.internal.graphql.data.e.StringType.type.notNull()
            ).build(),
            CompiledFragment.Builder(
                typeCondition = "NGPProgress_Slot",
                possibleTypes = listOf("NGPProgress_Slot")
            ).selections(selections = slotIdFields).build(),
            CompiledFragment.Builder(
                typeCondition = "NGPProgress_ValidationError",
                possibleTypes = listOf("NGPProgress_ValidationError")
            ).selections(
                selections = descriptionFields
            ).build()
        )

    /**
     * The argument is named slotClientId but reads the slotName variable, so the operation must
     * declare slotName, not slotClientId.
     */
    private val slotField =
        listOf<CompiledSelection>(
            CompiledField.Builder(
                name = "ngpProgress_slot",
                type = NGPProgress_FetchSlotOutcome.type
            ).arguments(
                listOf(
                    CompiledArgument(
                        name = "slotClientId",
                        value = CompiledVariable("slotName")
                    )
                )
            ).selections(selections = slotSelections).build()
        )

    /**
     * Returns the same prebuilt list on every call; nothing is rebuilt.
     */
    fun slotFields(): List<CompiledSelection> {
        return slotField
    }
}
