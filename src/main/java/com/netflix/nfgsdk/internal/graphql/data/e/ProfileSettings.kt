/*
 * Holds four Apollo Optional fields, each defaulting to Optional.Absent, so an omitted value stays
 * distinct from an explicit null.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.Optional

data class ProfileSettings(
  val appVersion: Optional<String?> = Optional.Absent,
  val appVersionState: Optional<AppVersionState?> = Optional.Absent,
  val osVersion: Optional<String?> = Optional.Absent,
  val sdkVersion: Optional<String?> = Optional.Absent,
) {
  /**
   * Replaces the data-class toString, printing the name SyntheticAllocationPayload followed by all
   * four fields.
   */
  override fun toString(): String =
      "SyntheticAllocationPayload(appVersion=$appVersion, appVersionState=$appVersionState, osVersion=$osVersion, sdkVersion=$sdkVersion)"
}
