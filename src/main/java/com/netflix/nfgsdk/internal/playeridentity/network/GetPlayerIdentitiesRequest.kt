/*
 * Looks up public player identities for a list of ids with one GraphQL query and returns a request
 * status together with a map of per-identity results keyed by id. The query is built once at
 * construction from the deduplicated ids. fetch runs it, then maps each returned item by its
 * __typename to an OK, UNAVAILABLE or NOT_FOUND result and drops item types it does not recognise.
 * Apollo exceptions are reported through status and description instead of being thrown.
 */
package com.netflix.nfgsdk.internal.playeridentity.network

import com.apollographql.apollo3.exception.ApolloException
import com.netflix.android.api.player.NetflixPlayerIdentity.GetPlayerIdentitiesResult
import com.netflix.android.api.player.NetflixPlayerIdentity.PlayerIdentityResult
import com.netflix.android.api.player.PlayerIdentityStatus
import com.netflix.android.api.player.RequestStatus
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.data.e.Platform
import com.netflix.nfgsdk.internal.graphql.data.e.PublicUserNotFoundErrorType
import com.netflix.nfgsdk.internal.graphql.data.e.PublicUserLookupErrorType
import com.netflix.nfgsdk.internal.graphql.data.send
import com.netflix.nfgsdk.internal.playeridentity.ProfilePlayerIdentity

internal class GetPlayerIdentitiesRequest(
  private val userAgent: UserAgent,
  ids: List<String>
) {
  /**
   * distinct keeps the first occurrence and its order, so ["a","b","a"] is sent as ["a","b"].
   */
  private val query = send(ids.distinct())

  suspend fun fetch(): GetPlayerIdentitiesResult {
    // A transport failure of the call itself is reported as ERROR_NETWORK. The catch below
    // only covers reading the response.
    val response = try {
      userAgent.valueOf().query(query)
    } catch (e: ApolloException) {
      return GetPlayerIdentitiesResult().apply {
        status = RequestStatus.ERROR_NETWORK
        description = e.localizedMessage
      }
    }
    return try {
      // dataAssertNoErrors throws when the response carries GraphQL errors. Control then passes to
      // the catch below, which can still read response.errors.
      val result = response.dataAssertNoErrors.ngpPublicUsers

      if (result == null) {
        GetPlayerIdentitiesResult().apply {
          status = RequestStatus.ERROR_UNKNOWN
          description = "Empty response from server"
        }
      } else {
        // if the server returns duplicate items, the last occurrence is kept
        val map = result.mapNotNull { inItem ->
          val retId: String?
          val outItem = when (inItem.__typename) {
            Platform.ErrorReporter.type.name -> {
              val inIdentity = inItem.onNGPPublicUser!!
              retId = inIdentity.id
              // A user with no full handle gets UNAVAILABLE with no identity attached, not OK.
              inIdentity.publicIdentity?.handle?.fullHandle?.let { authInfo ->
                ProfilePlayerIdentity(inIdentity.id, authInfo).let {
                  PlayerIdentityResult().apply {
                    playerIdentity = it
                    status = PlayerIdentityStatus.OK
                  }
                }
              } ?: run {
                PlayerIdentityResult().apply {
                  status = PlayerIdentityStatus.UNAVAILABLE
                }
              }
            }

            PublicUserNotFoundErrorType.type().name -> {
              val inRequest = inItem.onNGPPublicUserNotFoundError!!
              retId = inRequest.userId
              PlayerIdentityResult().apply {
                status = PlayerIdentityStatus.NOT_FOUND
              }
            }

            PublicUserLookupErrorType.type().name -> {
              val inServerError = inItem.onNGPPublicUserLookupError!!
              retId = inServerError.userId
              PlayerIdentityResult().apply {
                status = PlayerIdentityStatus.UNAVAILABLE
              }
            }

            else -> {
              // unknown result type, skip it
              return@mapNotNull null
            }
          }
          // The key is the id taken from the payload, not from the requested list.
          retId to outItem
        }.toMap(mutableMapOf())

        GetPlayerIdentitiesResult().apply {
          status = RequestStatus.OK
          // Requested ids that the server left out are simply absent from this map.
          identities = map
        }
      }
    } catch (e: ApolloException) {
      var status = RequestStatus.ERROR_NETWORK
      var description: String? = e.localizedMessage
      // Only the first server error is examined. The reason INPUT_EXCEEDED_SIZE_LIMIT gives
      // ERROR_LIMIT_EXCEEDED and any other reason keeps ERROR_NETWORK. In both cases the error's
      // message replaces the exception text as the description.
      if (!response.errors.isNullOrEmpty()) {
        status = if (response.errors?.get(0)?.extensions?.get("reason") ==
          "INPUT_EXCEEDED_SIZE_LIMIT"
        ) {
          RequestStatus.ERROR_LIMIT_EXCEEDED
        } else {
          RequestStatus.ERROR_NETWORK
        }
        description = response.errors?.get(0)?.message
      }
      GetPlayerIdentitiesResult().apply {
        this.status = status
        this.description = description
      }
    }
  }

  companion object
}
