package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.e.getCurrentTimeInMs
import com.netflix.nfgsdk.internal.graphql.data.e.getLoggingSchema

object SlotsSelections {

    private val idField =
        listOf(
            CompiledField.Builder(
                name = "",
                type = com.netflix.nfgsdk.internal.graphql.data.e.send.JSONException.AuthFailureError().notNull()
            ).build()
        )

    private val slotFields =
        listOf(
            CompiledField.Builder(
                name = "slotClientId",
                type = com.netflix.nfgsdk.internal.graphql.data.e.send.JSONException.AuthFailureError().notNull()
            ).build(),
            CompiledField.Builder(
                name = "currentSnapshot",
                type =
                getLoggingSchema.valueOf.AuthFailureError().notNull()
            ).selections(selections = idField).build()
        )

    private val slotsField = listOf(
        CompiledField.Builder(
            name = "ngpProgress_slots",
            type =
            getCurrentTimeInMs.valueOf.AuthFailureError().notNull().list().notNull()
        ).selections(selections = slotFields).build()
    )

    fun slotsFields(): List<CompiledSelection> {
        return slotsField
    }
}
