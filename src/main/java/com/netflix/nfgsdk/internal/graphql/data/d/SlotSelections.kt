package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.e.addPendingContexts
import com.netflix.nfgsdk.internal.graphql.data.e.getLoggingSchema

object SlotSelections {

    private val snapshotSelections =
        listOf(
            CompiledField.Builder(
                name = "__typename",
                type = com.netflix.nfgsdk.internal.graphql.data.e.eventAdded.AuthFailureError.AuthFailureError().notNull()
            ).build(),
            CompiledFragment.Builder(
                typeCondition = "NGPProgress_Snapshot",
                possibleTypes = listOf("NGPProgress_Snapshot")
            )
                .selections(
                    com.netflix.nfgsdk.internal.graphql.data.fragment.b
                        .ServerError.valueOf()
                )
                .build()
        )

    private val slotIdFields =
        listOf(
            CompiledField.Builder(
                name = "slotClientId",
                type = com.netflix.nfgsdk.internal.graphql.data.e.send.JSONException.AuthFailureError().notNull()
            ).build(),
            CompiledField.Builder(
                name = "currentSnapshot",
                type =
                getLoggingSchema.valueOf.AuthFailureError().notNull()
            )
                .selections(selections = snapshotSelections).build()
        )

    private val descriptionFields =
        listOf(
            CompiledField.Builder(
                name = "description",
                type = com.netflix.nfgsdk.internal.graphql.data.e.eventAdded.AuthFailureError.AuthFailureError()
            ).build()
        )

    private val slotSelections =
        listOf<CompiledSelection>(
            CompiledField.Builder(
                name = "__typename",
                type = com.netflix.nfgsdk.internal.graphql.data.e.eventAdded.AuthFailureError.AuthFailureError().notNull()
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

    private val slotField =
        listOf<CompiledSelection>(
            CompiledField.Builder(
                name = "ngpProgress_slot",
                type = addPendingContexts.AuthFailureError.JSONException()
            ).arguments(
                listOf(
                    CompiledArgument(
                        name = "slotClientId",
                        value = CompiledVariable("slotName")
                    )
                )
            ).selections(selections = slotSelections).build()
        )

    fun slotFields(): List<CompiledSelection> {
        return slotField
    }
}
