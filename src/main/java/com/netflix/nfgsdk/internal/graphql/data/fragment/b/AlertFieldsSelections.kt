/*
 * Provides the alertFields fragment selections that SetHandleSelections and the
 * upiHandleAvailability selections nest under every alert field. The public list is built from two
 * private lists, one for localized strings and one for action objects, which select only a label.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment.b

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.e.AuthFailureError as AlertDialogAction
import com.netflix.nfgsdk.internal.graphql.data.e.ExtLogger as LocalizedString
import com.netflix.nfgsdk.internal.graphql.data.e.StringType

/**
 * Compiled selections of the alertFields fragment on AlertDialog: each localized string is read
 * through the localizedStringFields fragment. Lists are declared innermost first because object
 * properties initialise in source order.
 */
object AlertFieldsSelections {
  /**
   * __typename is non-null, and the fields come from ParseError.selections, the list
   * d.canSendEvent imports as LocalizedStringFields.
   */
  private val localizedStringSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "__typename",
          type = StringType.type.notNull()
      ).build(),
      CompiledFragment.Builder(
          typeCondition = "LocalizedString",
          possibleTypes = listOf("LocalizedString")
      ).selections(ParseError.selections)
          .build()
  )

  /**
   * An action object reads nothing but its label, itself a nullable localized string.
   */
  private val labelSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "label",
          type = LocalizedString.Holder.type
      ).selections(localizedStringSelections)
          .build()
  )

  /**
   * None of the five fields is marked notNull, so title, message, errorCode and both actions may
   * each be null in a response.
   */
  val selections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "title",
          type = LocalizedString.Holder.type
      ).selections(localizedStringSelections)
          .build(),
      CompiledField.Builder(
          name = "message",
          type = LocalizedString.Holder.type
      ).selections(localizedStringSelections)
          .build(),
      CompiledField.Builder(
          name = "errorCode",
          type = StringType.type
      ).build(),
      CompiledField.Builder(
          name = "dismissAction",
          type = AlertDialogAction.Holder.type
      ).selections(labelSelections)
          .build(),
      CompiledField.Builder(
          name = "secondaryAction",
          type = AlertDialogAction.Holder.type
      ).selections(labelSelections)
          .build()
  )
}
