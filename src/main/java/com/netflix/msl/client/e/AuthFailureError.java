/*
 * Overrides four protected hooks of the base class valueOf, all drawing on the inherited values
 * field: a fixed ServerError constant, a VolleyError and an MSL message both built from
 * values.TimeoutError(), and a response handler. The constructor only forwards its argument to the
 * base.
 */
package com.netflix.msl.client.e;

import com.netflix.mediaclient.util.ExtLogger;
import com.netflix.msl.MslCryptoException;
import com.netflix.msl.MslEntityAuthException;
import com.netflix.msl.MslErrorException;
import com.netflix.msl.MslException;
import com.netflix.msl.client.b.ParseError;
import com.netflix.msl.d.Request;
import com.netflix.msl.d.ServerError;
import com.netflix.msl.d.VolleyError;

import java.io.IOException;

final class AuthFailureError extends valueOf {

    AuthFailureError(com.netflix.msl.client.AuthFailureError authFailureError) {
        super(authFailureError);
    }

    @Override
    protected final ServerError JSONException() {
        return Request.ParseError;
    }

    @Override
    protected final com.netflix.msl.d.values NetworkError() {
        return new VolleyError(this.values.TimeoutError().NetworkError());
    }

    @Override
    protected final com.netflix.msl.d.AuthFailureError valueOf() throws MslEntityAuthException, MslCryptoException {
        return com.netflix.mediaclient.d.NetworkUtils.buildMslMessage(this.values.TimeoutError());
    }

    @Override
    protected final void NetworkError(com.netflix.msl.i.ServerError serverError, com.netflix.msl.client.NetworkError networkError, String str) throws MslErrorException, IOException, MslException {
        // Each call builds a new ParseError handler and gives it a com.netflix.msl.j.values
        // carrying the event sender, send().valueOf(), the incoming serverError, the same
        // TimeoutError().NetworkError() value that NetworkError() wraps, and null.
        new ParseError(this.values).values(networkError, str, new com.netflix.msl.j.values(this.values.EventSender(), this.values.send().valueOf(), serverError, this.values.TimeoutError().NetworkError(), null));
    }
}
