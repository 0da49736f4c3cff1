/*
 * Describes the ngpPublicUsers query as an Apollo compiled selection tree: given the userIds
 * variable, it returns a list whose elements are one of three types, told apart by __typename. A
 * public user yields id and a publicIdentity whose handle gives fullHandle. The not-found and
 * lookup-error types each yield userId and a localizedDescription value. Leaf lists come first
 * because each later object property nests earlier ones and Kotlin initializes them in order;
 * selections() returns the root list.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.e.Exclusive
import com.netflix.nfgsdk.internal.graphql.data.e.ExtLogger
import com.netflix.nfgsdk.internal.graphql.data.e.Platform
import com.netflix.nfgsdk.internal.graphql.data.e.StringType
import com.netflix.nfgsdk.internal.graphql.data.e.UpiHandleType
import com.netflix.nfgsdk.internal.graphql.data.e.IdScalarType

/** Compiled selections for the ngpPublicUsers query. */
object UserSelections {
  private val fullHandleSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "fullHandle",
          type = StringType.type
      ).build()
  )

  /**
   * __typename is selected at the publicIdentity level too, next to handle; both handle and its
   * fullHandle may be null.
   */
  private val handleSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "__typename",
          type = StringType.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "handle",
          type = UpiHandleType.type()
      ).selections(fullHandleSelections)
          .build()
  )

  private val publicUserSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "id",
          type = IdScalarType.type().notNull()
      ).build(),
      CompiledField.Builder(
          name = "publicIdentity",
          type = Exclusive.Holder.type
      ).selections(handleSelections)
          .build()
  )

  /**
   * valueSelections and lookupValueSelections hold the same single field but are separate lists,
   * one for each error type below, so editing one leaves the other unchanged.
   */
  private val valueSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "value",
          type = StringType.type
      ).build()
  )

  private val publicUserNotFoundSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "__typename",
          type = StringType.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "userId",
          type = IdScalarType.type().notNull()
      ).build(),
      CompiledField.Builder(
          name = "localizedDescription",
          type = ExtLogger.Holder.type
      ).selections(valueSelections)
          .build()
  )

  private val lookupValueSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "value",
          type = StringType.type
      ).build()
  )

  private val publicUserLookupErrorSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "__typename",
          type = StringType.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "userId",
          type = IdScalarType.type().notNull()
      ).build(),
      CompiledField.Builder(
          name = "localizedDescription",
          type = ExtLogger.Holder.type
      ).selections(lookupValueSelections)
          .build()
  )

  /**
   * Each fragment's fields apply only when the element's __typename equals its possibleTypes
   * entry. For example, an element typed NGPPublicUserNotFoundError reads userId and
   * localizedDescription, not id or publicIdentity. An element with any other __typename gets only
   * __typename.
   */
  private val userTypeSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "__typename",
          type = StringType.type.notNull()
      ).build(),
      CompiledFragment.Builder(
          typeCondition = "NGPPublicUser",
          possibleTypes = listOf("NGPPublicUser")
      ).selections(publicUserSelections)
          .build(),
      CompiledFragment.Builder(
          typeCondition = "NGPPublicUserNotFoundError",
          possibleTypes = listOf("NGPPublicUserNotFoundError")
      ).selections(publicUserNotFoundSelections)
          .build(),
      CompiledFragment.Builder(
          typeCondition = "NGPPublicUserLookupError",
          possibleTypes = listOf("NGPPublicUserLookupError")
      ).selections(publicUserLookupErrorSelections)
          .build()
  )

  /**
   * Elements are non-null, because notNull() comes before list(), but the list itself may be null;
   * userIds comes from the operation variable of the same name.
   */
  private val ngpPublicUsersSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "ngpPublicUsers",
          type = Platform.LocalLogger.type.notNull().list()
      ).arguments(listOf(
          CompiledArgument(
              name = "userIds",
              value = CompiledVariable("userIds")
          )
      ))
          .selections(userTypeSelections)
          .build()
  )

  fun selections(): List<CompiledSelection> {return ngpPublicUsersSelections}
}
