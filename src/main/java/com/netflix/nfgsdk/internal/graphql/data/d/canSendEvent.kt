/*
 * Builds the compiled selection tree for the upiHandleAvailability query and exposes it through
 * NetworkError(). The tree matches what setEventSender's adapters read: an outcome switched on
 * __typename, where UPIHandleAvailable reads localizedDescription and UPIHandleUnavailableError
 * reads alert. Each nested object is again switched on __typename before its fragment is read.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.e.AlertDialog
import com.netflix.nfgsdk.internal.graphql.data.e.CLContext as AvailabilityOutcome
import com.netflix.nfgsdk.internal.graphql.data.e.ExtLogger as LocalizedString
import com.netflix.nfgsdk.internal.graphql.data.e.StringType
import com.netflix.nfgsdk.internal.graphql.data.fragment.b.AlertFieldsSelections
import com.netflix.nfgsdk.internal.graphql.data.fragment.b.ParseError as LocalizedStringFields

/**
 * Compiled selections for the upiHandleAvailability query. Lists are declared innermost first
 * because object properties initialise in source order.
 */
object canSendEvent {
  /**
   * __typename is non-null here, matching LocalizedDescriptionAdapter, which throws if it is
   * missing; the remaining fields come from the LocalizedString fragment's list.
   */
  private val localizedDescriptionSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "__typename",
          type = StringType.type.notNull()
      ).build(),
      CompiledFragment.Builder(
          typeCondition = "LocalizedString",
          possibleTypes = listOf("LocalizedString")
      ).selections(LocalizedStringFields.selections)
          .build()
  )

  /**
   * Same shape as the alert selections in SetHandleSelections, __typename plus the alertFields
   * fragment on AlertDialog, but kept as a separate list.
   */
  private val alertSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "__typename",
          type = StringType.type.notNull()
      ).build(),
      CompiledFragment.Builder(
          typeCondition = "AlertDialog",
          possibleTypes = listOf("AlertDialog")
      ).selections(AlertFieldsSelections.selections)
          .build()
  )

  /**
   * UPIHandleAvailable reads its description, UPIHandleUnavailableError its alert; any other
   * outcome leaves only __typename.
   */
  private val outcomeSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "__typename",
          type = StringType.type.notNull()
      ).build(),
      CompiledFragment.Builder(
          typeCondition = "UPIHandleAvailable",
          possibleTypes = listOf("UPIHandleAvailable")
      ).selections(listOf(
          CompiledField.Builder(
              name = "localizedDescription",
              type = LocalizedString.Holder.type
          ).selections(localizedDescriptionSelections)
              .build()
      )).build(),
      CompiledFragment.Builder(
          typeCondition = "UPIHandleUnavailableError",
          possibleTypes = listOf("UPIHandleUnavailableError")
      ).selections(listOf(
          CompiledField.Builder(
              name = "alert",
              type = AlertDialog.objectType()
          ).selections(alertSelections)
              .build()
      )).build()
  )

  /**
   * Root field; its handle argument is bound to the operation variable handle, and its value may
   * be null, matching the nullable field read by setEventSender.values.
   */
  private val availabilitySelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "upiHandleAvailability",
          type = AvailabilityOutcome.Holder.type
      ).arguments(listOf(
          CompiledArgument(name = "handle", value = CompiledVariable("handle"))
      )).selections(outcomeSelections)
          .build()
  )

  /**
   * Returns the same list instance each call, exposed to Java as a static method.
   */
  @JvmStatic
  fun NetworkError(): List<CompiledSelection> = availabilitySelections
}
