// Stand-in for the MSL library (com.netflix.msl, the maker's, not served): only the members the
// project calls. Messages carry their payload as it is, with no cryptography, over the project's
// own connections. See README, "Stand-ins".
package com.netflix.msl.i;

/** Authentication data of an id: the id and the token that vouches for it. */
public final class AuthFailureError {
    public AuthFailureError(String id, String token) {
    }
}
