package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.netflix.nfgsdk.internal.graphql.data.send

// Writes the NgpPublicUsers variables; they are never read back from a response
object getSession {
  /**
   * userIds is declared [ID!]!, so the list and each id are always written.
   */
  fun JSONException(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: send) {
    writer.name("userIds")
    StringAdapter.list().toJson(writer, customScalarAdapters, value.userIds)
  }
}
