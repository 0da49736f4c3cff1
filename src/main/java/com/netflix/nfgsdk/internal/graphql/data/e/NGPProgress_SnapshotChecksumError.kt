/*
 * Describes the GraphQL object type NGPProgress_SnapshotChecksumError for Apollo, declared as
 * implementing the ServerError interface type.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

public class NGPProgress_SnapshotChecksumError {
  public companion object {
    public val type: ObjectType =
        ObjectType(name = "NGPProgress_SnapshotChecksumError",
        implements = listOf(ServerError.type))
  }
}
