/*
 * Holds a fragment's __typename and optional value, exposed through values() and NetworkError(),
 * with equality and hashing over both fields.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Fragment

class NoConnectionError(private val __typename: String, private val value: String?) : Fragment.Data {

  fun values(): String = __typename

  fun NetworkError(): String? = value

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is NoConnectionError) {
      return false
    }
    if (__typename != other.__typename) {
      return false
    }
    if (value != other.value) {
      return false
    }
    return true
  }

  /**
   * A null value hashes as 0, so the result is then __typename.hashCode() * 31.
   */
  override fun hashCode(): Int = __typename.hashCode() * 31 + (value?.hashCode() ?: 0)

  override fun toString(): String = "LocalizedStringFields(__typename=$__typename, value=$value)"
}
