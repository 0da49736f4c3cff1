// Stand-in for the MSL library (com.netflix.msl, the maker's, not served): only the members the
// project calls. Messages carry their payload as it is, with no cryptography, over the project's
// own connections. See README, "Stand-ins".
package com.netflix.msl.client.e;

import com.netflix.msl.MslCryptoException;
import com.netflix.msl.MslEntityAuthException;
import com.netflix.msl.MslErrorException;
import com.netflix.msl.MslException;

import java.io.IOException;

/** An authentication-failure handler over a client: its scheme, its factory and data, and the retry. */
abstract class valueOf implements NetworkError {
    protected final com.netflix.msl.client.AuthFailureError values;

    valueOf(com.netflix.msl.client.AuthFailureError client) {
        this.values = client;
    }

    /** The entity authentication scheme it answers. */
    protected abstract com.netflix.msl.d.ServerError JSONException();

    /** The entity authentication factory of the scheme. */
    protected abstract com.netflix.msl.d.values NetworkError();

    /** Fresh entity authentication data. */
    protected abstract com.netflix.msl.d.AuthFailureError valueOf() throws MslEntityAuthException, MslCryptoException;

    /** Retries the refused exchange. */
    protected abstract void NetworkError(com.netflix.msl.i.ServerError userIdToken, com.netflix.msl.client.NetworkError exchange, String message) throws MslErrorException, IOException, MslException;
}
