/*
 * Declares the Apollo UnionType NGPStat_StatValueOutcome with the members
 * CommandValue.Holder.type, NGPStat_UnknownStatDefinitionError.type and addContextType.type.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.UnionType

public class NGPStat_StatValueOutcome {
  public companion object {
    public val type: UnionType = UnionType(name = "NGPStat_StatValueOutcome", CommandValue.Holder.type,
        NGPStat_UnknownStatDefinitionError.type, addContextType.type)
  }
}
