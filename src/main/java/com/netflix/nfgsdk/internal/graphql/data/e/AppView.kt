/*
 * Holds one ObjectType for the schema type NGPStat_ArchivedStatDefinitionError, which Data lists
 * as a member of its union.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

object AppView {
    val archivedStatDefinitionErrorType: ObjectType = ObjectType(
        name = "NGPStat_ArchivedStatDefinitionError"
    )

    object Holder {
        val type: ObjectType get() = archivedStatDefinitionErrorType
    }
}
