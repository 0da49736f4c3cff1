package com.netflix.mediaclient.service.msl;

import com.netflix.mediaclient.service.Agent;
import com.netflix.mediaclient.util.eventAdded;

import java.io.IOException;
import java.util.Map;

/**
 * The MSL agent: sends the SDK's MSL requests and runs their exchanges.
 */
public interface MslRegistry extends Agent {
    /** Sends the request: its exchange will run through this agent, on the network agent's queue. */
    void valueOf(com.netflix.mediaclient.service.msl.a.NetworkError<?> request);

    /** Posts the body to the path, as the MSL user if one is named, and returns the reply. */
    eventAdded execute(String path, byte[] body, Map<String, String> headers, Object tag, String userId) throws IOException;

    /** Whether MSL holds tokens for the user. */
    boolean hasCredentials(String userId);

    void ParseError();

    /** Gives a second user the tokens of the first (a profile switch is sent with them); nothing when the first has none. */
    void JSONException(String fromUserId, String toUserId);

    /** The last user MSL held tokens for, or null when there was none since they were dropped. */
    com.netflix.mediaclient.util.LastMslUser VolleyError();
}
