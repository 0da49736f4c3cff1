// Stand-in for the MSL library (com.netflix.msl, the maker's, not served): only the members the
// project calls. Messages carry their payload as it is, with no cryptography, over the project's
// own connections. See README, "Stand-ins".
package com.netflix.msl.a;

/** The header of an error message the peer answered with. */
public interface NetworkError {
    /** The response code; the error handlers of com.netflix.msl.client.error name theirs. */
    int values();

    /** The error message. */
    String NoConnectionError();

    /** The sender's entity authentication data. */
    com.netflix.msl.d.AuthFailureError NetworkError();
}
