/*
 * Holds an alert's parsed fields, any of which may be null. The title, the message and both action
 * labels each pair a __typename with a NoConnectionError, which
 * EventSender.NoConnectionErrorAdapter reads from a __typename and a nullable value.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Fragment

data class AlertFields(
  val title: Title?,
  val message: Message?,
  val errorCode: String?,
  val dismissAction: DismissAction?,
  val secondaryAction: SecondaryAction?,
) : Fragment.Data {
  data class Title(
    val __typename: String,
    val localizedStringFields: NoConnectionError,
  )

  data class Message(
    val __typename: String,
    val localizedStringFields: NoConnectionError,
  )

  data class DismissAction(
    val label: Label?,
  )

  data class SecondaryAction(
    val label: Label1?,
  )

  data class Label(
    val __typename: String,
    val localizedStringFields: NoConnectionError,
  )

  data class Label1(
    val __typename: String,
    val localizedStringFields: NoConnectionError,
  )
}
