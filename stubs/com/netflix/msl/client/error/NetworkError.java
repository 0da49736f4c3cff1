// Stand-in for the MSL library (com.netflix.msl, the maker's, not served): only the members the
// project calls. Messages carry their payload as it is, with no cryptography, over the project's
// own connections. See README, "Stand-ins".
package com.netflix.msl.client.error;

/** The handler of the error replies with response code AuthFailureError. */
public final class NetworkError extends AuthFailureError {
    /** The response code it answers. */
    public static final int AuthFailureError = 3;

    public NetworkError(com.netflix.msl.a.NetworkError header, com.netflix.msl.client.AuthFailureError client) {
        super(header, client);
    }
}
