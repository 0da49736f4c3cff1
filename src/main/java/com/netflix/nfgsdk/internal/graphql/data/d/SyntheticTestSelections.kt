/*
 * Describes the allocateSyntheticTests mutation for Apollo: the field takes its payload argument
 * from the appData variable and returns a list of objects, each read for testId and cell.
 * testFieldSelections comes first because allocateSelections nests it and object properties
 * initialize in order.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.e.LoggingSource
import com.netflix.nfgsdk.internal.graphql.data.e.VolleyError

/** Compiled selections for the allocateSyntheticTests mutation. */
object SyntheticTestSelections {
  private val testFieldSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "testId",
          type = VolleyError.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "cell",
          type = VolleyError.type.notNull()
      ).build()
  )

  /**
   * notNull() before list() makes each element non-null while the list itself may be null; the
   * argument is named payload but reads the variable appData, so callers must supply appData.
   */
  private val allocateSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "allocateSyntheticTests",
          type = LoggingSource.type.notNull().list()
      ).arguments(listOf(
          CompiledArgument(
              name = "payload",
              value = CompiledVariable("appData")
          )
      ))
          .selections(testFieldSelections)
          .build()
  )

  fun selections(): List<CompiledSelection> {return allocateSelections}
}
