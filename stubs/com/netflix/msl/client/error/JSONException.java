// Stand-in for the MSL library (com.netflix.msl, the maker's, not served): only the members the
// project calls. Messages carry their payload as it is, with no cryptography, over the project's
// own connections. See README, "Stand-ins".
package com.netflix.msl.client.error;

/** The handler of the error replies with response code NetworkError. */
public final class JSONException extends AuthFailureError {
    /** The response code it answers. */
    public static final int NetworkError = 2;

    public JSONException(com.netflix.msl.a.NetworkError header, com.netflix.msl.client.AuthFailureError client) {
        super(header, client);
    }
}
