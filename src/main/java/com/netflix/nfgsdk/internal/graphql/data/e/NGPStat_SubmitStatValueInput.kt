/*
 * Carries the three values of one stat submission; statValue accepts Any.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

public data class NGPStat_SubmitStatValueInput(
  public val statDefinitionName: String,
  public val statValue: Any,
  public val idempotentKey: String,
)
