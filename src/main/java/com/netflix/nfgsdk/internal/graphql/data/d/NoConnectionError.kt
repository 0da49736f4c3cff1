/*
 * Describes, as a static Apollo compiled-selection tree, the result of an ngpLogin call that takes
 * credentials and recaptchaResult variables. The outcome is split by __typename into two branches.
 * LoginSuccess selects a non-null account, shaped by a shared account fragment, and LoginFailure
 * selects a non-null cause. Lists are declared innermost first because each is embedded by a later
 * one and object properties initialize in order. NetworkError returns the root list unchanged.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.netflix.nfgsdk.internal.graphql.data.e.Logger
import com.netflix.nfgsdk.internal.graphql.data.e.StringType
import com.netflix.nfgsdk.internal.graphql.data.e.LoginOutcomeType

object NoConnectionError {
    private val accountSelections = listOf(
            CompiledField.Builder(name = "__typename", type = CompiledNotNullType(ofType = StringType.type)).build(),
            CompiledFragment.Builder(
                    typeCondition = "Account",
                    possibleTypes = listOf("Account")
                    ).selections(com.netflix.nfgsdk.internal.graphql.data.fragment.b.AuthFailureError.selections).build()
            )

    private val accountFieldSelections = listOf(
            CompiledField.Builder(name = "account", type = CompiledNotNullType(ofType = com.netflix.nfgsdk.internal.graphql.data.e.NetworkError.type))
                    .selections(accountSelections)
                    .build()
            )

    private val loginFailureFields = listOf(
            CompiledField.Builder(name = "cause", type = CompiledNotNullType(ofType = Logger.loginFailureCauseType)).build(),
            CompiledField.Builder(name = "__typename", type = CompiledNotNullType(ofType = StringType.type)).build()
            )

    /**
     * Only the fragment whose possibleTypes contains the returned __typename applies. A response
     * typed LoginFailure yields cause and __typename but no account, and one typed LoginSuccess
     * yields the account branch only.
     */
    private val loginSelections = listOf(
            CompiledField.Builder(name = "__typename", type = CompiledNotNullType(ofType = StringType.type)).build(),
            CompiledFragment.Builder(
                    typeCondition = "LoginSuccess",
                    possibleTypes = listOf("LoginSuccess")
                    ).selections(accountFieldSelections).build(),
            CompiledFragment.Builder(
                    typeCondition = "LoginFailure",
                    possibleTypes = listOf("LoginFailure")
                    ).selections(loginFailureFields).build()
            )

    /**
     * ngpLogin itself is nullable, so a null outcome ends the tree here. Both arguments are bound
     * to operation variables of the same names rather than to literal values.
     */
    private val ngpLoginSelections = listOf(
            CompiledField.Builder(name = "ngpLogin", type = LoginOutcomeType.type()).arguments(listOf(
                    CompiledArgument(name = "credentials", value = CompiledVariable("credentials")),
                    CompiledArgument(name = "recaptchaResult", value = CompiledVariable("recaptchaResult"))
                    )).selections(loginSelections).build()
            )

    @JvmStatic
    fun NetworkError(): List<CompiledSelection> {
        return ngpLoginSelections
    }
}
