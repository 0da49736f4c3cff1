/*
 * Maps the GraphQL enum NGPProfileSwitchFailureReason to Kotlin constants, each carrying the exact
 * server string as its rawValue. fromRawValue turns an incoming string into a constant and
 * rawValue() gives the string back, so the two round-trip for every listed value because all raw
 * strings differ. A string the enum does not list falls back to UNKNOWN__ instead of failing.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.EnumType

public enum class NGPProfileSwitchFailureReason(
  private val rawValue: String,
) {
  PASSPORT_NOT_AVAILABLE("PASSPORT_NOT_AVAILABLE"),
  PASSPORT_INVALID("PASSPORT_INVALID"),
  PROFILE_ACCESS_PIN_NOT_SUPPLIED("PROFILE_ACCESS_PIN_NOT_SUPPLIED"),
  PROFILE_ACCCESS_PIN_INCORRECT("PROFILE_ACCCESS_PIN_INCORRECT"),
  PROFILE_ACCESS_PIN_INCORRECT("PROFILE_ACCESS_PIN_INCORRECT"),
  UNEXPECTED_INTERNAL_FAILURE("UNEXPECTED_INTERNAL_FAILURE"),
  FAILED_TO_SET_PASSPORT_IN_RESPONSE_HEADER("FAILED_TO_SET_PASSPORT_IN_RESPONSE_HEADER"),
  CUSTOMER_LOOKUP_FAILURE("CUSTOMER_LOOKUP_FAILURE"),
  CUSTOMER_NOT_FOUND("CUSTOMER_NOT_FOUND"),
  GAMER_ID_CREATION_FAILURE("GAMER_ID_CREATION_FAILURE"),
  AUTHORIZATION_FAILURE("AUTHORIZATION_FAILURE"),
  GAMER_PROFILE_GUID_MISSING_IN_SUBSCRIBER_RECORD("GAMER_PROFILE_GUID_MISSING_IN_SUBSCRIBER_RECORD"),
  FAILED_TO_CREATE_GAMER_ACCESS_TOKEN("FAILED_TO_CREATE_GAMER_ACCESS_TOKEN"),
  PROFILE_NOT_MATURE_ENOUGH("PROFILE_NOT_MATURE_ENOUGH"),
  PROFILE_DELETED("PROFILE_DELETED"),
  /**
   * Special enum value used for unknown enums.
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public fun rawValue(): String = rawValue

  public companion object {
    public val type: EnumType = EnumType(name = "NGPProfileSwitchFailureReason")

    /**
     * Scans values() in declaration order with a case-sensitive match: "PROFILE_DELETED" returns
     * PROFILE_DELETED, while "profile_deleted" or a value the server adds later returns UNKNOWN__.
     */
    public fun fromRawValue(rawValue: String): NGPProfileSwitchFailureReason {
      for (enm in NGPProfileSwitchFailureReason.values()) {
        if (enm.rawValue() == rawValue) return enm
      }
      return UNKNOWN__
    }
  }
}
