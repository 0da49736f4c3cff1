// Stand-in for the MSL library (com.netflix.msl, the maker's, not served): only the members the
// project calls. Messages carry their payload as it is, with no cryptography, over the project's
// own connections. See README, "Stand-ins".
package com.netflix.msl.j;

/** User authentication data from a pair of user credentials (an id and its secure part). */
public final class NoConnectionError implements NetworkError {
    public NoConnectionError(String credential, String secureCredential) {
    }
}
