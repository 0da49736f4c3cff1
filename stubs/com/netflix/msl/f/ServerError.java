// Stand-in for the MSL library (com.netflix.msl, the maker's, not served): only the members the
// project calls. Messages carry their payload as it is, with no cryptography, over the project's
// own connections. See README, "Stand-ins".
package com.netflix.msl.f;

import com.netflix.msl.MslException;

import java.util.Set;

/** The store of the tokens messages are sent with. */
public interface ServerError {
    /** Keeps the user id token of a user, after checking it against the master token. */
    void NetworkError(String userId, com.netflix.msl.i.JSONException masterToken, com.netflix.msl.i.ServerError userIdToken) throws MslException;

    /** The service tokens to send with the master and user id tokens. */
    Set<com.netflix.msl.i.values> NetworkError(com.netflix.msl.i.JSONException masterToken, com.netflix.msl.i.ServerError userIdToken) throws MslException;

    /** The next non-replayable id for the master token. */
    long JSONException(com.netflix.msl.i.JSONException masterToken);

    /** Keeps a master token with its crypto context. */
    void NetworkError(com.netflix.msl.i.JSONException masterToken, com.netflix.msl.c.ServerError cryptoContext);

    /** Keeps service tokens. */
    void valueOf(Set<com.netflix.msl.i.values> serviceTokens);

    /** The crypto context of a master token. */
    com.netflix.msl.c.ServerError AuthFailureError(com.netflix.msl.i.JSONException masterToken);

    /** The newest master token. */
    com.netflix.msl.i.JSONException valueOf();

    /** Keeps the user id token of a user. */
    void values(String userId, com.netflix.msl.i.ServerError userIdToken);

    /** Drops a user id token. */
    void valueOf(com.netflix.msl.i.ServerError userIdToken);

    /** Drops a master token. */
    void values(com.netflix.msl.i.JSONException masterToken);

    /** The user id token of a user. */
    com.netflix.msl.i.ServerError valueOf(String userId);
}
