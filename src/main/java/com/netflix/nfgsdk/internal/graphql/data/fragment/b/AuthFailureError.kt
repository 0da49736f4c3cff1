/*
 * Builds, once when the object initializes, the selection tree for an owner: a non-null ID and a
 * non-null list of non-null profiles. Each profile's fields come from a shared selection set that
 * applies only when the item's __typename is Profile. The nested list is declared first because
 * object properties initialize top to bottom, so it already exists when `selections` references
 * it.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment.b

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.e.ErrorDetails
import com.netflix.nfgsdk.internal.graphql.data.e.IdScalarType

/**
 * Compiled GraphQL selections for an owner GUID and its list of profiles.
 */
object AuthFailureError {
  /**
   * Reading __typename first lets each list item be matched against the Profile fragment before
   * that fragment's fields are applied.
   */
  private val profileSelections: List<CompiledSelection> = listOf<CompiledSelection>(
    CompiledField.Builder(
      name = "__typename", type =
      com.netflix.nfgsdk.internal.graphql.data.e.StringType.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Profile",
      possibleTypes = listOf(
        "Profile"
      )
    ).selections(Request.ResourceLocationType.AuthFailureError()).build()
  )

  val selections: List<CompiledSelection> = listOf<CompiledSelection>(
    CompiledField.Builder(
      name = "ownerGuid", type =
      IdScalarType.type().notNull()
    ).build(),
    CompiledField.Builder(
      name = "profiles", type =
      ErrorDetails.Holder.type.notNull().list().notNull()
    ).selections(profileSelections).build()
  )
}
