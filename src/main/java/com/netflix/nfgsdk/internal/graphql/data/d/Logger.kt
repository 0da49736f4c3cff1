/*
 * Describes the selection for the nullable account field. It requests __typename and, when that is
 * Account, the fields in AccountFragment.selections. accountFragmentSelections must stay above
 * accountSelections, which captures it during object initialization. JSONException returns the
 * outer list unchanged on every call.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.e.NetworkError as AccountType
import com.netflix.nfgsdk.internal.graphql.data.e.StringType
import com.netflix.nfgsdk.internal.graphql.data.fragment.b.AuthFailureError as AccountFragment

object Logger {
    /**
     * possibleTypes holds only Account, so the fragment's fields apply to no other type.
     */
    private val accountFragmentSelections: List<CompiledSelection> = listOf(
            CompiledField.Builder(
                    name = "__typename",
                    type = StringType.type.notNull()
            ).build(),
            CompiledFragment.Builder(
                    typeCondition = "Account",
                    possibleTypes = listOf("Account")
            ).selections(
                    selections = AccountFragment.selections
            ).build()
    )

    private val accountSelections: List<CompiledSelection> = listOf(
            CompiledField.Builder(
                    name = "account",
                    type = AccountType.type
            ).selections(
                    selections = accountFragmentSelections
            ).build()
    )

    @JvmStatic
    fun JSONException(): List<CompiledSelection> = accountSelections
}
