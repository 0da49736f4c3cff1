/*
 * Models a user profile as returned by a GraphQL fragment, with nested types for the avatar, the
 * public handle and the handle rules. Polymorphic results keep their __typename and have one
 * nullable field for each possible concrete type.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Fragment

data class ProfileFields(
    val guid: String,
    val userId: String,
    val name: String?,
    val isAccountOwner: Boolean?,
    val isKids: Boolean?,
    val isPinLocked: Boolean?,
    val primaryLanguage: String?,
    val avatar: Avatar?,
    val publicIdentity: PublicIdentity?,
    val publicIdentityConfiguration: PublicIdentityConfiguration?,
) : Fragment.Data {

    data class Avatar(val url: String?)

    data class PublicIdentity(val handle: Handle?)

    data class Handle(val fullHandle: String?)

    /**
     * __typename names the concrete result type, and onUPIConfiguration and onFeatureUnavailable
     * are nullable holders for that type's fields.
     */
    data class PublicIdentityConfiguration(
        val __typename: String,
        val onUPIConfiguration: OnUPIConfiguration?,
        val onFeatureUnavailable: OnFeatureUnavailable?,
    )

    data class OnUPIConfiguration(val handleConfiguration: HandleConfiguration?)

    data class HandleConfiguration(
        val __typename: String,
        val onUPIHandleConfiguration: OnUPIHandleConfiguration?,
        val onFeatureConfigurationUnavailable: OnFeatureConfigurationUnavailable?,
    )

    /**
     * The length limits and the pattern may be null, but isHandleRequired is always present.
     */
    data class OnUPIHandleConfiguration(
        val handleMinLength: Int?,
        val handleMaxLength: Int?,
        val handlePattern: String?,
        val isHandleRequired: Boolean,
    )

    data class OnFeatureConfigurationUnavailable(val reason: String?)

    data class OnFeatureUnavailable(val reason: String?)
}
