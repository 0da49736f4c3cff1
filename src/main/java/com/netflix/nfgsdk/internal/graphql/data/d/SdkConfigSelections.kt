/*
 * Describes the ngpSdkConfig query as a three-level Apollo compiled selection tree. ngpSdkConfig,
 * given the params variable, yields isFilipinoSupportDisabled and an androidSdkConfig object that
 * holds three flags and a list of revoked app packages. Lists are declared leaf first, since
 * Kotlin initializes object properties in order and each list nests the previous one. selections()
 * returns the root list.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.e.TimeoutError
import com.netflix.nfgsdk.internal.graphql.data.e.NGPSdkConfig
import com.netflix.nfgsdk.internal.graphql.data.e.StringType
import com.netflix.nfgsdk.internal.graphql.data.e.AndroidSdkConfigType

/** Compiled selections for the ngpSdkConfig query. */
object SdkConfigSelections {
  /**
   * ssoRevokedAppPackages has nullable string elements, and the list itself is also nullable,
   * because list() is applied without any notNull().
   */
  private val deviceFlagSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "isDeviceIdTokenDisabled",
          type = TimeoutError.type
      ).build(),
      CompiledField.Builder(
          name = "isSharedLogoutDisabled",
          type = TimeoutError.type
      ).build(),
      CompiledField.Builder(
          name = "isSsoDisabled",
          type = TimeoutError.type
      ).build(),
      CompiledField.Builder(
          name = "ssoRevokedAppPackages",
          type = StringType.type.list()
      ).build()
  )

  private val androidSdkConfigSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "isFilipinoSupportDisabled",
          type = TimeoutError.type
      ).build(),
      CompiledField.Builder(
          name = "androidSdkConfig",
          type = AndroidSdkConfigType.type()
      ).selections(deviceFlagSelections)
          .build()
  )

  /**
   * The root field is the only one here marked non-null; its params argument is filled at run time
   * from the operation variable named params.
   */
  private val ngpSdkConfigSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "ngpSdkConfig",
          type = NGPSdkConfig.type.notNull()
      ).arguments(listOf(
          CompiledArgument(
              name = "params",
              value = CompiledVariable("params")
          )
      ))
          .selections(androidSdkConfigSelections)
          .build()
  )

  fun selections(): List<CompiledSelection> {return ngpSdkConfigSelections}
}
