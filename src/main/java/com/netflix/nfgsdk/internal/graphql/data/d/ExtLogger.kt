/*
 * Describes the result shape of ngpProfileSwitch, which takes a profile access PIN and a target
 * profile GUID from the operation variables profileAccessPin and profileGuid. On
 * NGPProfileSwitchSuccess it reads a new access token string, the profile's id and loggingId, and
 * optionally the authenticated user's id. On NGPProfileSwitchFailure it reads a required reason
 * and an optional localized message. Lists are declared innermost first, since each outer list
 * captures the inner ones when the object initializes.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.e.ExtLogger as LocalizedString
import com.netflix.nfgsdk.internal.graphql.data.e.NGPProfileSwitchFailureReason as Reason
import com.netflix.nfgsdk.internal.graphql.data.e.StringType
import com.netflix.nfgsdk.internal.graphql.data.e.NGPProfile as Profile
import com.netflix.nfgsdk.internal.graphql.data.e.AccessTokenType as Token
import com.netflix.nfgsdk.internal.graphql.data.e.ProfileSwitchOutcome as ProfileSwitch
import com.netflix.nfgsdk.internal.graphql.data.e.AuthenticatedUserType as User
import com.netflix.nfgsdk.internal.graphql.data.e.IdScalarType as IdType

object ExtLogger {
    /**
     * accessToken is a non-null object whose only selected member is its token string.
     */
    private val tokenSelections: List<CompiledSelection> = listOf(
            CompiledField.Builder(
                    name = "token",
                    type = StringType.type.notNull()
            ).build()
    )

    /**
     * Both profile fields are required, so a success response must carry an id and a loggingId for
     * the profile.
     */
    private val profileSelections: List<CompiledSelection> = listOf(
            CompiledField.Builder(
                    name = "id",
                    type = IdType.type().notNull()
            ).build(),
            CompiledField.Builder(
                    name = "loggingId",
                    type = StringType.type.notNull()
            ).build()
    )

    /**
     * Only the user's id is requested; the enclosing ngpAuthenticatedUser field is nullable, so a
     * successful switch may come back without a user.
     */
    private val unnamedSelections: List<CompiledSelection> = listOf(
            CompiledField.Builder(
                    name = "id",
                    type = IdType.type().notNull()
            ).build()
    )

    /**
     * accessToken and ngpProfile are declared non-null, but ngpAuthenticatedUser is not.
     */
    private val accountSelections: List<CompiledSelection> = listOf(
            CompiledField.Builder(
                    name = "accessToken",
                    type = Token.type().notNull()
            ).selections(
                    selections = tokenSelections
            ).build(),
            CompiledField.Builder(
                    name = "ngpProfile",
                    type = Profile.type.notNull()
            ).selections(
                    selections = profileSelections
            ).build(),
            CompiledField.Builder(
                    name = "ngpAuthenticatedUser",
                    type = User.type()
            ).selections(
                    selections = unnamedSelections
            ).build()
    )

    private val valueSelections: List<CompiledSelection> = listOf(
            CompiledField.Builder(
                    name = "value",
                    type = StringType.type
            ).build()
    )

    /**
     * reason is required, while localizedString and its value are both nullable, so the message
     * text can be missing at either level.
     */
    private val reasonSelections: List<CompiledSelection> = listOf(
            CompiledField.Builder(
                    name = "reason",
                    type = Reason.type.notNull()
            ).build(),
            CompiledField.Builder(
                    name = "localizedString",
                    type = LocalizedString.Holder.type
            ).selections(
                    selections = valueSelections
            ).build()
    )

    /**
     * Only these two concrete types are covered; for any other __typename, nothing beyond
     * __typename is selected.
     */
    private val fragmentSelections: List<CompiledSelection> = listOf(
            CompiledField.Builder(
                    name = "__typename",
                    type = StringType.type.notNull()
            ).build(),
            CompiledFragment.Builder(
                    typeCondition = "NGPProfileSwitchSuccess",
                    possibleTypes = listOf("NGPProfileSwitchSuccess")
            ).selections(
                    selections = accountSelections
            ).build(),
            CompiledFragment.Builder(
                    typeCondition = "NGPProfileSwitchFailure",
                    possibleTypes = listOf("NGPProfileSwitchFailure")
            ).selections(
                    selections = reasonSelections
            ).build()
    )

    /**
     * Argument names follow the schema and values name operation variables, and the two differ for
     * the profile: the caller's profileGuid feeds targetProfileGuid.
     */
    private val profileSwitchSelections: List<CompiledSelection> = listOf(
            CompiledField.Builder(
                    name = "ngpProfileSwitch",
                    type = ProfileSwitch.type()
            ).arguments(listOf(
                    CompiledArgument(
                            name = "profileAccessPin",
                            value = CompiledVariable("profileAccessPin")
                    ),
                    CompiledArgument(
                            name = "targetProfileGuid",
                            value = CompiledVariable("profileGuid")
                    )
            )
            ).selections(
                    selections = fragmentSelections
            ).build()
    )

    @JvmStatic
    fun NetworkError(): List<CompiledSelection> = profileSwitchSelections
}
