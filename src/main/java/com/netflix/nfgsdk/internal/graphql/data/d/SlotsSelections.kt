/*
 * Builds the fixed Apollo selection for ngpProgress_slots, a non-null list of non-null slots that
 * takes no arguments. Each slot selects its slotClientId and a non-null currentSnapshot, which
 * requests a single id-typed field. slotsFields returns the one-field top list.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.e.NGPProgress_Slot
import com.netflix.nfgsdk.internal.graphql.data.e.NGPProgress_Snapshot

object SlotsSelections {

    private val idField =
        listOf(
            CompiledField.Builder(
                name = "",
                type = com.netflix.nfgsdk.internal.graphql.data.e.IdScalarType.type().notNull()
            ).build()
        )

    private val slotFields =
        listOf(
            CompiledField.Builder(
                name = "slotClientId",
                type = com.netflix.nfgsdk.internal.graphql.data.e.IdScalarType.type().notNull()
            ).build(),
            CompiledField.Builder(
                name = "currentSnapshot",
                type =
                NGPProgress_Snapshot.type.notNull()
            ).selections(selections = idField).build()
        )

    /**
     * notNull().list().notNull() reads from the inside out: each element is non-null, and the list
     * itself is non-null.
     */
    private val slotsField = listOf(
        CompiledField.Builder(
            name = "ngpProgress_slots",
            type =
            NGPProgress_Slot.type.notNull().list().notNull()
        ).selections(selections = slotFields).build()
    )

    /**
     * Returns the same prebuilt list on every call.
     */
    fun slotsFields(): List<CompiledSelection> {
        return slotsField
    }
}
