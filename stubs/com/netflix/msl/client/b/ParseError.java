// Stand-in for the MSL library (com.netflix.msl, the maker's, not served): only the members the
// project calls. Messages carry their payload as it is, with no cryptography, over the project's
// own connections. See README, "Stand-ins".
package com.netflix.msl.client.b;

import com.netflix.msl.MslErrorException;
import com.netflix.msl.MslException;

import java.io.IOException;

/** Renews the entity authentication of an exchange the peer refused. */
public final class ParseError extends ServerError {
    public ParseError(com.netflix.msl.client.AuthFailureError client) {
        super(client);
    }

    /**
     * Renews the authentication for the exchange. The stand-in's messages carry no entity
     * authentication, so there is nothing to renew and the refusal stands.
     */
    public void values(com.netflix.msl.client.NetworkError exchange, String message, com.netflix.msl.j.values reauth)
            throws MslErrorException, IOException, MslException {
        throw new MslErrorException("Entity authentication refused: " + message);
    }
}
