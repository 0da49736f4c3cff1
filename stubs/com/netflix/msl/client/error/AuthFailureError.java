// Stand-in for the MSL library (com.netflix.msl, the maker's, not served): only the members the
// project calls. Messages carry their payload as it is, with no cryptography, over the project's
// own connections. See README, "Stand-ins".
package com.netflix.msl.client.error;

/** Answers one kind of error reply: holds the error header and the client it came to. */
public abstract class AuthFailureError {
    protected final com.netflix.msl.a.NetworkError header;
    protected final com.netflix.msl.client.AuthFailureError client;

    protected AuthFailureError(com.netflix.msl.a.NetworkError header, com.netflix.msl.client.AuthFailureError client) {
        this.header = header;
        this.client = client;
    }
}
