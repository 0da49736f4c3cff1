/*
 * Sends a GraphQL mutation with the requested handle through the client taken from the user agent,
 * and turns the reply into a Result carrying an IdentityStatus. On success, the type name of the
 * returned handle object picks the status. One type yields the new handle, and three others yield
 * alert fields. An ApolloException instead maps to a network, unavailable or internal server
 * status, using whatever response was captured before the throw.
 */
package com.netflix.nfgsdk.internal.playeridentity.network

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.exception.ApolloException
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.data.SetHandleMutation
import com.netflix.nfgsdk.internal.graphql.data.e.Esn
import com.netflix.nfgsdk.internal.graphql.data.e.MobileConnection
import com.netflix.nfgsdk.internal.graphql.data.e.Severed
import com.netflix.nfgsdk.internal.graphql.data.e.TestAllocations
import com.netflix.nfgsdk.internal.graphql.data.fragment.AlertFields
import com.netflix.nfgsdk.internal.playeridentity.IdentityStatus

class SetHandleRequest(
    private val userAgent: UserAgent,
    private val handle: String
) {
    private val mutation = SetHandleMutation(handle)

    suspend fun setHandle(): Result {
        // Declared outside the try so that the catch block can still read the GraphQL errors of a
        // response that arrived but failed the no-errors check.
        var response: ApolloResponse<SetHandleMutation.Data>? = null
        try {
            val mutationResponse =
                userAgent.valueOf().mutate(mutation)
            response = mutationResponse
            // Apollo throws here when the response has errors or no data. Control then passes to
            // the catch block with response already set.
            val data = mutationResponse.dataAssertNoErrors
            return with(data.handle) {
                // The outcome is told apart by the GraphQL type name of the returned object
                val typename = this?.__typename
                if (typename == Severed.type.name) {
                    Result(IdentityStatus.Ok, this?.onSevered?.handle)
                } else if (typename == MobileConnection.type.name) {
                    Result(
                        IdentityStatus.ModerationError,
                        alert = this?.onMobileConnection?.alert?.alertFields
                    )

                } else if (typename == Esn.Holder.type.name) {
                    Result(
                        IdentityStatus.UnavailableError,
                        alert = this?.onEsn?.alert?.alertFields
                    )
                } else if (typename == TestAllocations.type.name) {
                    Result(
                        IdentityStatus.ValidationError,
                        alert = this?.onTestAllocations?.alert?.alertFields
                    )
                } else {
                    // Reached for a null handle object or for any type name not matched above.
                    Result(IdentityStatus.Unknown)
                }
            }
        } catch (e: ApolloException) {
            e.localizedMessage
            // Default status when the failure is neither a network failure nor a GraphQL error
            // tagged UNAVAILABLE, for example errors that carry only other errorType values.
            var status: IdentityStatus = IdentityStatus.ServerInternalError
            if (e is ApolloNetworkException) {
                status = IdentityStatus.NetworkError

            } else if (response != null && response.errors?.isNotEmpty() == true) {
                // The first error whose extensions give errorType UNAVAILABLE decides the status.
                // Errors without extensions are passed over by the null-safe lookup.
                for (error in response.errors!!) {
                    val errorType = error.extensions?.get("errorType")
                    if (errorType == "UNAVAILABLE") {
                        status = IdentityStatus.ServerUnavailableError
                        break
                    }
                }
            }
            return Result(status = status)
        }
    }

    /**
     * Only the Ok case fills handle. Error cases carry at most an alert, and results built in the
     * catch block carry a status only.
     */
    data class Result(
        val status: IdentityStatus,
        val handle: SetHandleMutation.Handle? = null,
        val alert: AlertFields? = null
    )
}
