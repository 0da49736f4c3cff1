// Stand-in for the MSL library (com.netflix.msl, the maker's, not served): only the members the
// project calls. Messages carry their payload as it is, with no cryptography, over the project's
// own connections. See README, "Stand-ins".
package com.netflix.msl.j;

/** What a user re-authentication is made with: the context, the tokens, the identity and the user authentication data. */
public final class values {
    public values(com.netflix.msl.f.AuthFailureError context, com.netflix.msl.i.JSONException masterToken,
            com.netflix.msl.i.ServerError userIdToken, String identity, NetworkError userAuthData) {
    }
}
