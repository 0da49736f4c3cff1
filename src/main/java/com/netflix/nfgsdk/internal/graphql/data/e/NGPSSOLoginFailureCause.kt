/*
 * Maps the GraphQL enum NGPSSOLoginFailureCause to Kotlin constants whose rawValue matches the
 * server string exactly, so rawValue() and fromRawValue round-trip.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.EnumType

public enum class NGPSSOLoginFailureCause(
  private val rawValue: String,
) {
  INELIGIBLE("INELIGIBLE"),
  APP_UPDATE_REQUIRED("APP_UPDATE_REQUIRED"),
  TOKEN_INVALID("TOKEN_INVALID"),
  /**
   * Special enum value used for unknown enums.
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public fun rawValue(): String = rawValue

  public companion object {
    public val type: EnumType = EnumType(name = "NGPSSOLoginFailureCause")

    /**
     * Linear, case-sensitive scan: "TOKEN_INVALID" yields TOKEN_INVALID, while any unlisted or
     * differently cased string yields UNKNOWN__.
     */
    public fun fromRawValue(rawValue: String): NGPSSOLoginFailureCause {
      for (enm in NGPSSOLoginFailureCause.values()) {
        if (enm.rawValue() == rawValue) return enm
      }
      return UNKNOWN__
    }
  }
}
