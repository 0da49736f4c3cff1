package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.EnumType

/**
 * Kotlin side of the GraphQL enum ProfileAvatarDimension. Lookups compare rawValue strings exactly
 * and case-sensitively, so each rawValue must match the server's spelling.
 */
enum class LoggingSchema(
  val rawValue: String,
) {
  AVATAR_SIZE_32("AVATAR_SIZE_32"),
  AVATAR_SIZE_34("AVATAR_SIZE_34"),
  AVATAR_SIZE_50("AVATAR_SIZE_50"),
  AVATAR_SIZE_52("AVATAR_SIZE_52"),
  AVATAR_SIZE_56("AVATAR_SIZE_56"),
  AVATAR_SIZE_64("AVATAR_SIZE_64"),
  AVATAR_SIZE_66("AVATAR_SIZE_66"),
  AVATAR_SIZE_80("AVATAR_SIZE_80"),
  AVATAR_SIZE_100("AVATAR_SIZE_100"),
  AVATAR_SIZE_104("AVATAR_SIZE_104"),
  AVATAR_SIZE_112("AVATAR_SIZE_112"),
  AVATAR_SIZE_116("AVATAR_SIZE_116"),
  AVATAR_SIZE_160("AVATAR_SIZE_160"),
  AVATAR_SIZE_190("AVATAR_SIZE_190"),
  AVATAR_SIZE_200("AVATAR_SIZE_200"),
  AVATAR_SIZE_310("AVATAR_SIZE_310"),
  AVATAR_SIZE_320("AVATAR_SIZE_320"),
  /**
   * An enum value that is not listed in the schema. Please change your schema or update your
   * application to get the exact information from the server.
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    /**
     * The schema name differs from this class name. Apollo and the server refer to the type by
     * this string.
     */
    val type: EnumType = EnumType(
      name = "ProfileAvatarDimension",
    )

    /**
     * Maps the string value returned from a server as a [rawValue] to the corresponding enum value.
     *
     * If [rawValue] does not match any predefined enum values, the [UNKNOWN__] value will be returned.
     */
    fun fromRawValue(rawValue: String): LoggingSchema = values().find { it.rawValue == rawValue
        } ?: UNKNOWN__
  }
}
