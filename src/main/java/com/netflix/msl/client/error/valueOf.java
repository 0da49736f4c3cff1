/*
 * Implements the com.netflix.msl.f.ServerError interface while keeping nothing: lookups return
 * null, the set query returns an empty set, the long query returns 1 and the void methods do
 * nothing. The two checks on serverError and jSONException throw MslException when
 * serverError.NetworkError(jSONException) rejects the pair. The static factory picks one of three
 * implementations by comparing networkError.values() with constants of ParseError, JSONException
 * and NetworkError.
 */
package com.netflix.msl.client.error;

import com.netflix.msl.MslException;
import com.netflix.msl.f.ServerError;

import java.util.Collections;
import java.util.Set;

public final class valueOf implements ServerError {
    /**
     * The first four calls discard their results. Returns null when networkError.values() matches
     * none of the three constants; values() is called again for each comparison.
     */
    public static AuthFailureError AuthFailureError(com.netflix.msl.a.NetworkError networkError, com.netflix.msl.client.AuthFailureError authFailureError) {
        networkError.values();
        networkError.NoConnectionError();
        networkError.NetworkError();
        networkError.NetworkError().AuthFailureError();
        if (networkError.values() == ParseError.NetworkError) {
            return new ParseError(networkError, authFailureError);
        }
        if (networkError.values() == JSONException.NetworkError) {
            return new JSONException(networkError, authFailureError);
        }
        if (networkError.values() == NetworkError.AuthFailureError) {
            return new NetworkError(networkError, authFailureError);
        }
        return null;
    }

    @Override // com.netflix.msl.f.ServerError
    public final void NetworkError(String str, com.netflix.msl.i.JSONException jSONException, com.netflix.msl.i.ServerError serverError) throws MslException {
        // Passes when either argument is null; otherwise a rejected pair raises cancelSession with
        // serverError.Request() and jSONException.NoConnectionError() in the message.
        if (serverError != null && jSONException != null && !serverError.NetworkError(jSONException)) {
            throw new MslException(com.netflix.msl.JSONException.cancelSession, "uit mtserialnumber " + serverError.Request() + "; mt " + jSONException.NoConnectionError());
        }
    }

    @Override // com.netflix.msl.f.ServerError
    public final Set<com.netflix.msl.i.values> NetworkError(com.netflix.msl.i.JSONException jSONException, com.netflix.msl.i.ServerError serverError) throws MslException {
        // Stricter than the void check: a non-null serverError with a null jSONException raises
        // resetState instead of passing, while a null serverError passes whatever jSONException
        // is.
        if (serverError != null) {
            if (jSONException == null) {
                throw new MslException(com.netflix.msl.JSONException.resetState);
            }
            if (!serverError.NetworkError(jSONException)) {
                throw new MslException(com.netflix.msl.JSONException.cancelSession, "uit mtserialnumber " + serverError.Request() + "; mt " + jSONException.NoConnectionError());
            }
        }
        return Collections.emptySet();
    }

    @Override // com.netflix.msl.f.ServerError
    public final long JSONException(com.netflix.msl.i.JSONException jSONException) {
        // Returns 1 for every argument, including null.
        return 1L;
    }

    @Override // com.netflix.msl.f.ServerError
    public final void NetworkError(com.netflix.msl.i.JSONException jSONException, com.netflix.msl.c.ServerError serverError) {
    }

    @Override // com.netflix.msl.f.ServerError
    public final void valueOf(Set<com.netflix.msl.i.values> set) {
    }

    @Override // com.netflix.msl.f.ServerError
    public final com.netflix.msl.c.ServerError AuthFailureError(com.netflix.msl.i.JSONException jSONException) {
        return null;
    }

    @Override // com.netflix.msl.f.ServerError
    public final com.netflix.msl.i.JSONException valueOf() {
        return null;
    }

    @Override // com.netflix.msl.f.ServerError
    public final void values(String str, com.netflix.msl.i.ServerError serverError) {
    }

    @Override // com.netflix.msl.f.ServerError
    public final void valueOf(com.netflix.msl.i.ServerError serverError) {
    }

    @Override // com.netflix.msl.f.ServerError
    public final void values(com.netflix.msl.i.JSONException jSONException) {
    }

    @Override // com.netflix.msl.f.ServerError
    public final com.netflix.msl.i.ServerError valueOf(String str) {
        return null;
    }
}
