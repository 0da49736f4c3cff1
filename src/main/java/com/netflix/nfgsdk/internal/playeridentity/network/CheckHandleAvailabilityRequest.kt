/*
 * Checks whether a handle is free by running one GraphQL query through the Apollo client taken
 * from the user agent, and turns the reply into a status plus an optional alert. The reply's
 * __typename picks the outcome. Apollo exceptions are mapped to error statuses instead of being
 * thrown to the caller.
 */
package com.netflix.nfgsdk.internal.playeridentity.network

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.exception.ApolloException
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.data.e.DeepLinkSharedContext
import com.netflix.nfgsdk.internal.graphql.data.e.NetworkConnection
import com.netflix.nfgsdk.internal.graphql.data.fragment.AlertFields
import com.netflix.nfgsdk.internal.graphql.data.reinitForVppa
import com.netflix.nfgsdk.internal.playeridentity.IdentityStatus as HandleAvailability

internal class CheckHandleAvailabilityRequest(
  private val userAgent: UserAgent,
  private val handle: String
) {
  private val availabilityQuery = reinitForVppa(handle)

  data class Result(val status: HandleAvailability, val alert: AlertFields?)

  suspend fun checkAvailability(): Result {
    // Declared outside the try so that the catch block can read the errors of a response that did
    // arrive, for example when dataAssertNoErrors throws on GraphQL errors.
    var apolloResponse: ApolloResponse<reinitForVppa.Data>? = null
    return try {
      apolloResponse = userAgent.valueOf().query(availabilityQuery)

      val request: reinitForVppa.UpiHandleAvailability? = apolloResponse.dataAssertNoErrors.upiHandleAvailability
      // A null payload or an unrecognised typename falls through to Unknown.
      when (request?.__typename) {
        DeepLinkSharedContext.Holder.type.name -> {
          Result(HandleAvailability.Ok, null)
        }

        NetworkConnection.type.name -> {
          Result(
            HandleAvailability.UnavailableError,
            request?.onUPIHandleUnavailableError?.alert?.alertFields
          )
        }

        else -> {
          Result(HandleAvailability.Unknown, null)
        }
      }
    } catch (e: ApolloException) {
      // Any ApolloException starts here. A network exception turns it into NetworkError, and a
      // received response whose errors include errorType UNAVAILABLE turns it into
      // ServerUnavailableError. Failures never carry an alert.
      var status = HandleAvailability.ServerInternalError
      if (e is ApolloNetworkException) {
        status = HandleAvailability.NetworkError
      } else if (apolloResponse != null && !apolloResponse.errors.isNullOrEmpty()) {
        // look for an error the server marked as UNAVAILABLE
        apolloResponse.errors?.firstOrNull { error ->
          error.extensions?.get("errorType") == "UNAVAILABLE"
        }?.let { error ->
          status = HandleAvailability.ServerUnavailableError
        }
      }

      Result(status, null)
    }
  }

  companion object
}
