/*
 * Builds the fixed Apollo selection tree for an SSO login field, once. The field takes the
 * operation variable ssoToken, and its result is told apart by __typename. A success result
 * selects account, whose Account fragment reuses a selection list defined elsewhere. A failure
 * result selects a non-null cause and an optional localizedString, whose value takes the locale
 * variable. Leaf lists are declared first and each is embedded by a list below it, since object
 * properties initialize top to bottom; ssoFields hands out the top list.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.e.Platform
import com.netflix.nfgsdk.internal.graphql.data.e.NGPSSOLoginFailureCause

object AccountSsoSelections {

    /**
     * __typename is requested beside the fragment so the returned object's runtime type can be
     * matched against the Account condition before the shared fields are read.
     */
    private val accountSelections =
        listOf(
            CompiledField.Builder(
                name = "__typename",
                type = com.netflix.nfgsdk.internal.graphql.data.e.StringType.type.notNull()
            ).build(),
            CompiledFragment.Builder(
                typeCondition = "Account",
                possibleTypes = listOf("Account")
            ).selections(
                selections =
                com.netflix.nfgsdk.internal.graphql.data.fragment.b
                    .AuthFailureError.selections
            ).build()
        )

    private val accountFields =
        listOf(
            CompiledField.Builder(
                name = "account",
                type =
                com.netflix.nfgsdk.internal.graphql.data.e.NetworkError.type.notNull()
            ).selections(selections = accountSelections).build()
        )

    /**
     * The argument name and the variable name are both locale, so the operation must define a
     * variable called locale for this value to resolve.
     */
    private val valueFields = listOf(
        CompiledField.Builder(
            name = "value",
            type = com.netflix.nfgsdk.internal.graphql.data.e.StringType.type
        ).arguments(
            listOf(
                CompiledArgument(
                    name = "locale",
                    value = CompiledVariable("locale")
                )
            )
        ).build()
    )

    /**
     * Every failure must carry a cause, while localizedString may be null.
     */
    private val errorFields = listOf(
        CompiledField.Builder(
            name = "cause",
            type = NGPSSOLoginFailureCause.type.notNull()
        ).build(),
        CompiledField.Builder(
            name = "localizedString",
            type = com.netflix.nfgsdk.internal.graphql.data.e.ExtLogger.Holder.type
        ).selections(selections = valueFields).build()
    )

    private val ssoSelections = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = com.netflix.nfgsdk.internal.graphql.data.e.StringType.type.notNull()
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "NGPSSOLoginSuccess",
            possibleTypes = listOf("NGPSSOLoginSuccess")
        ).selections(selections = accountFields).build(),
        CompiledFragment.Builder(
            typeCondition = "NGPSSOLoginFailure",
            possibleTypes = listOf("NGPSSOLoginFailure")
        ).selections(selections = errorFields).build()
    )

    /**
     * ssoToken is read from the operation variable of the same name when the operation runs; no
     * token is held in this object.
     */
    private val ssoField = listOf(
        CompiledField.Builder(
            name = "",
            type = Platform.PlatformImpl.type
        ).arguments(
            listOf(
                CompiledArgument(
                    name = "ssoToken",
                    value = CompiledVariable("ssoToken")
                )
            )
        ).selections(selections = ssoSelections).build()
    )

    /**
     * Returns the same prebuilt list on every call; nothing is rebuilt.
     */
    fun ssoFields(): List<CompiledSelection> {
        return ssoField
    }
}
