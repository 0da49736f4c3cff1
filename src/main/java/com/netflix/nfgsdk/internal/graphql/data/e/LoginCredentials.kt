/*
 * Login input; countryCode, being Optional, may be absent, explicitly null or a value.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.Optional

public data class LoginCredentials(
  public val userLoginId: String,
  public val password: String,
  public val countryCode: Optional<String?>,
)
