package com.netflix.mediaclient.service.msl;

import com.netflix.mediaclient.service.Agent;
import com.netflix.mediaclient.util.eventAdded;

import java.io.IOException;
import java.util.Map;

/**
 * The MSL agent: sends the SDK's MSL requests and runs their exchanges.
 */
public interface values extends Agent {
    /** Sends the request: its exchange will run through this agent, on the network agent's queue. */
    void valueOf(com.netflix.mediaclient.service.msl.a.NetworkError<?> request);

    /** Posts the body to the path and returns the reply's body and headers. */
    eventAdded execute(String path, byte[] body, Map<String, String> headers, Object tag) throws IOException;

    /** Whether the MSL store holds user tokens for this user id. */
    boolean AuthFailureError(String userId);

    /** Records that the MSL store now holds user tokens for this user id (after its exchange). */
    void storeUserTokens(String userId);

    /** Drops every user's tokens. */
    void ParseError();

    /** Moves the tokens held for one user id to another. */
    void JSONException(String oldUserId, String newUserId);

    /** The user id whose tokens were stored last, or null. */
    String VolleyError();
}
