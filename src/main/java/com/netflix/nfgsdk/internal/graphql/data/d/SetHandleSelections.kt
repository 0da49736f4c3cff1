/*
 * Builds the compiled selection tree Apollo uses for the set-handle mutation and exposes it
 * through selections(). upiSetHandle takes the handle variable, and its outcome is resolved by
 * __typename. The success branch reads handle.fullHandle, and each of three error branches reads
 * an alert through the alertFields fragment.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.e.AlertDialog
import com.netflix.nfgsdk.internal.graphql.data.e.ScreenResolution as SetHandleOutcome
import com.netflix.nfgsdk.internal.graphql.data.e.StringType
import com.netflix.nfgsdk.internal.graphql.data.e.UpiHandleType
import com.netflix.nfgsdk.internal.graphql.data.fragment.b.AlertFieldsSelections

/**
 * Compiled selections for SetHandleMutation. Lists are declared innermost first because object
 * properties initialise in source order.
 */
object SetHandleSelections {
  /**
   * Success branch: the nested handle object, whose only selected field is fullHandle, which may
   * be null.
   */
  private val handleSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "handle",
          type = UpiHandleType.type()
      ).selections(listOf(
          CompiledField.Builder(
              name = "fullHandle",
              type = StringType.type
          ).build()
      )).build()
  )

  /**
   * One list is shared by all three error fragments, so a change here alters the selections of
   * every error branch at once.
   */
  private val alertSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "alert",
          type = AlertDialog.objectType()
      ).selections(listOf(
          CompiledField.Builder(
              name = "__typename",
              type = StringType.type.notNull()
          ).build(),
          CompiledFragment.Builder(
              typeCondition = "AlertDialog",
              possibleTypes = listOf("AlertDialog")
          ).selections(AlertFieldsSelections.selections)
              .build()
      )).build()
  )

  /**
   * The success reads the new handle; each of the three errors reads its alert.
   */
  private val outcomeSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "__typename",
          type = StringType.type.notNull()
      ).build(),
      CompiledFragment.Builder(
          typeCondition = "UPISetHandleSuccess",
          possibleTypes = listOf("UPISetHandleSuccess")
      ).selections(handleSelections).build(),
      CompiledFragment.Builder(
          typeCondition = "UPIHandleModerationError",
          possibleTypes = listOf("UPIHandleModerationError")
      ).selections(alertSelections).build(),
      CompiledFragment.Builder(
          typeCondition = "UPIHandleUnavailableError",
          possibleTypes = listOf("UPIHandleUnavailableError")
      ).selections(alertSelections).build(),
      CompiledFragment.Builder(
          typeCondition = "UPIHandleValidationError",
          possibleTypes = listOf("UPIHandleValidationError")
      ).selections(alertSelections).build()
  )

  /**
   * The alias makes the response key "handle" rather than "upiSetHandle"; the argument, also named
   * handle, takes the operation variable handle.
   */
  private val setHandleSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "upiSetHandle",
          type = SetHandleOutcome.type
      ).alias("handle")
          .arguments(listOf(
              CompiledArgument(name = "handle", value = CompiledVariable("handle"))
          )).selections(outcomeSelections)
          .build()
  )

  @JvmStatic
  fun selections(): List<CompiledSelection> = setHandleSelections
}
