/*
 * Holds the compiled selection lists for two fragments: pageInfo at the top level, and
 * profileFields inside ResourceLocationType. The profile list nests the avatar, the public
 * identity handle and a two-level configuration union, each level resolved by __typename. The
 * outer level is UPIConfiguration or FeatureUnavailable, and the inner one is
 * UPIHandleConfiguration or FeatureConfigurationUnavailable. Each list is built once when its
 * object initializes, and JSONException() and AuthFailureError() return the same instance on every
 * call.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment.b

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.e.DeviceLocale
import com.netflix.nfgsdk.internal.graphql.data.e.EventSender
import com.netflix.nfgsdk.internal.graphql.data.e.Exclusive
import com.netflix.nfgsdk.internal.graphql.data.e.IdScalarType
import com.netflix.nfgsdk.internal.graphql.data.e.MaturityLevel
import com.netflix.nfgsdk.internal.graphql.data.e.StringType
import com.netflix.nfgsdk.internal.graphql.data.e.TimeoutError
import com.netflix.nfgsdk.internal.graphql.data.e.UpiHandleType
import com.netflix.nfgsdk.internal.graphql.data.e.VolleyError

/**
 * Compiled GraphQL selections for the pageInfo fragment; the nested object holds those of the
 * profileFields fragment.
 */
object Request {
  /**
   * Selections of the profileFields fragment on Profile. Inner lists come first because object
   * properties initialize in order.
   */
  object ResourceLocationType {
    /**
     * The avatar reads only its url, which may be null.
     */
    private val avatarSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(name = "url", type = StringType.type).build()
    )

    /**
     * fullHandle is the only field read from a handle, and it may be null.
     */
    private val handleSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(name = "fullHandle", type = StringType.type).build()
    )

    /**
     * publicIdentity reads only its handle object, which uses the list above.
     */
    private val publicIdentitySelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(name = "handle", type = UpiHandleType.type())
        .selections(handleSelections).build()
    )

    /**
     * Of these four fields, only isHandleRequired is non-null; both length bounds and the pattern
     * may be null.
     */
    private val handleConfigurationFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(name = "handleMinLength", type = VolleyError.type).build(),
      CompiledField.Builder(name = "handleMaxLength", type = VolleyError.type).build(),
      CompiledField.Builder(name = "handlePattern", type = StringType.type).build(),
      CompiledField.Builder(name = "isHandleRequired", type = TimeoutError.type.notNull()).build()
    )

    /**
     * Identical in content to featureUnavailableFields but a separate list, used only for
     * FeatureConfigurationUnavailable, so changing one leaves the other as it is.
     */
    private val configurationUnavailableFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(name = "reason", type = StringType.type).build()
    )

    /**
     * Example: __typename UPIHandleConfiguration reads the four handle fields,
     * FeatureConfigurationUnavailable reads reason, and any other type returns only __typename.
     */
    private val handleConfigurationSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(name = "__typename", type = StringType.type.notNull()).build(),
      CompiledFragment.Builder(
        typeCondition = "UPIHandleConfiguration",
        possibleTypes = listOf("UPIHandleConfiguration")
      ).selections(handleConfigurationFields).build(),
      CompiledFragment.Builder(
        typeCondition = "FeatureConfigurationUnavailable",
        possibleTypes = listOf("FeatureConfigurationUnavailable")
      ).selections(configurationUnavailableFields).build()
    )

    /**
     * A UPIConfiguration reads only handleConfiguration, whose value is resolved by the union list
     * above.
     */
    private val upiConfigurationFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(name = "handleConfiguration", type = DeviceLocale.Holder.type)
        .selections(handleConfigurationSelections).build()
    )

    /**
     * Used only by the FeatureUnavailable branch of publicIdentityConfigurationSelections.
     */
    private val featureUnavailableFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(name = "reason", type = StringType.type).build()
    )

    /**
     * Outer union: UPIConfiguration descends into handleConfiguration, FeatureUnavailable reads
     * reason, and other types keep only __typename.
     */
    private val publicIdentityConfigurationSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(name = "__typename", type = StringType.type.notNull()).build(),
      CompiledFragment.Builder(
        typeCondition = "UPIConfiguration",
        possibleTypes = listOf("UPIConfiguration")
      ).selections(upiConfigurationFields).build(),
      CompiledFragment.Builder(
        typeCondition = "FeatureUnavailable",
        possibleTypes = listOf("FeatureUnavailable")
      ).selections(featureUnavailableFields).build()
    )

    /**
     * guid, userId and isHandleRequired are the only non-null fields; avatar takes its dimension
     * from the operation variable avatarDimension.
     */
    private val profileSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(name = "guid", type = IdScalarType.type().notNull()).build(),
      CompiledField.Builder(name = "userId", type = IdScalarType.type().notNull()).build(),
      CompiledField.Builder(name = "name", type = StringType.type).build(),
      CompiledField.Builder(name = "isAccountOwner", type = TimeoutError.type).build(),
      CompiledField.Builder(name = "isKids", type = TimeoutError.type).build(),
      CompiledField.Builder(name = "isPinLocked", type = TimeoutError.type).build(),
      CompiledField.Builder(name = "primaryLanguage", type = StringType.type).build(),
      CompiledField.Builder(name = "avatar", type = EventSender.Holder.type)
        .arguments(listOf(
          CompiledArgument(name = "dimension", value = CompiledVariable("avatarDimension"))
        ))
        .selections(avatarSelections).build(),
      CompiledField.Builder(name = "publicIdentity", type = Exclusive.Holder.type)
        .selections(publicIdentitySelections).build(),
      CompiledField.Builder(name = "publicIdentityConfiguration", type = MaturityLevel.type)
        .selections(publicIdentityConfigurationSelections).build()
    )

    @JvmStatic
    fun AuthFailureError(): List<CompiledSelection> = profileSelections
  }

  /**
   * Both flags are non-null; either cursor may be null.
   */
  private val pageInfoSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "hasNextPage", type = TimeoutError.type.notNull()).build(),
    CompiledField.Builder(name = "hasPreviousPage", type = TimeoutError.type.notNull()).build(),
    CompiledField.Builder(name = "startCursor", type = StringType.type).build(),
    CompiledField.Builder(name = "endCursor", type = StringType.type).build()
  )

  /**
   * Returns the pageInfo list, the same instance on every call, exposed to Java as a static
   * method.
   */
  @JvmStatic
  fun JSONException(): List<CompiledSelection> = pageInfoSelections
}
