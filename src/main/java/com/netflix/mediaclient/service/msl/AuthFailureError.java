package com.netflix.mediaclient.service.msl;

import com.netflix.mediaclient.service.BaseAgent;
import com.netflix.mediaclient.util.eventAdded;
import com.netflix.nfgsdk.internal.PlatformClientContext;

import java.io.IOException;
import com.netflix.mediaclient.util.ExtLogger;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The MSL agent ("msl"). It sends MSL requests on the network agent's queue and runs their
 * exchanges through the MSL client (MslServerError) over the endpoints and connections of the
 * network agent (EndpointProvider, ConnectionFactory, SimpleUrlConnection).
 */
public final class AuthFailureError extends BaseAgent implements MslRegistry {
    static final String USER_TOKENS_KEY = "nf_msl_user_ids";
    static final String LAST_USER_KEY = "nf_msl_last_user_id";
    private com.netflix.msl.client.b.MslServerError mslExecutor;

    public AuthFailureError(PlatformClientContext clientContext, com.netflix.mediaclient.service.deviceauth.e.values deviceAuthHelper, String[] dependencies) {
        super(clientContext, dependencies);
    }

    @Override
    public String values() {
        return "msl";
    }

    @Override
    protected void onInit() {
        // The client's app context is the user context over the user agent (looked up now, read
        // when a message needs it), the device-auth adapter and the network agent's endpoints. It
        // needs the crypto provider that the device-auth agent starts; without one (no DRM) the
        // client has the endpoints alone.
        com.netflix.msl.client.c.Request$ResourceLocationType appContext;
        if (com.netflix.mediaclient.service.deviceauth.e.ServerError.JSONException() != null) {
            appContext = new MslUserContext(getAppContext(),
                    (com.netflix.mediaclient.service.user.UserAgent) agentManager.AuthFailureError(com.netflix.mediaclient.service.user.UserAgent.class),
                    networkAgent(), new com.netflix.mediaclient.service.deviceauth.e.DrmErrorReporter(), agentManager.JSONException());
        } else {
            EndpointProvider endpointProvider = new EndpointProvider(networkAgent());
            appContext = () -> endpointProvider;
        }
        mslExecutor = new com.netflix.msl.client.b.MslServerError(new com.netflix.msl.client.AuthFailureError(appContext));
        onInitComplete(com.netflix.mediaclient.android.app.NetworkError.AuthFailureError);
    }

    private com.netflix.mediaclient.service.c.JSONException networkAgent() {
        return agentManager.AuthFailureError(com.netflix.mediaclient.service.c.JSONException.class);
    }

    @Override
    public void valueOf(com.netflix.mediaclient.service.msl.a.NetworkError<?> request) {
        request.setMslAgent(this);
        networkAgent().values(request);
    }

    @Override
    public eventAdded execute(String path, byte[] body, Map<String, String> headers, Object tag, String userId) throws IOException {
        eventAdded reply;
        com.netflix.msl.client.valueOf response;
        try {
            reply = mslExecutor.execute(path, body, headers, String.valueOf(tag), null, null, tag, null, false, false);
            response = com.netflix.msl.client.b.MslServerError.parseResponse(reply.JSONException);
        } catch (com.netflix.msl.MslException | com.netflix.msl.MslErrorException | org.json.JSONException e) {
            throw new IOException(e);
        }
        // An edge reply carries its own status; an error status fails the request like an HTTP one.
        if (response.valueOf() >= 400) {
            throw new com.netflix.mediaclient.net.WrappedVolleyIOException(new com.android.volley.ServerError(
                    new com.android.volley.NetworkResponse(response.valueOf(), response.JSONException(), new HashMap<>(), false)));
        }
        if (userId != null) {
            addUserTokens(userId);
        }
        return new eventAdded(response.JSONException(), reply.valueOf);
    }

    /**
     * The MSL store's users: a user whose request the peer answered holds tokens from then on,
     * kept in the SDK's preferences until cleared.
     */
    @Override
    public synchronized boolean hasCredentials(String userId) {
        return userId != null && userTokens().contains(userId);
    }

    @Override
    public synchronized void ParseError() {
        ExtLogger.JSONException(appContext, USER_TOKENS_KEY);
        ExtLogger.JSONException(appContext, LAST_USER_KEY);
    }

    @Override
    public synchronized void JSONException(String fromUserId, String toUserId) {
        Set<String> users = userTokens();
        if (toUserId != null && users.contains(fromUserId)) {
            users.add(toUserId);
            ExtLogger.valueOf(appContext, USER_TOKENS_KEY, new JSONArray(users).toString());
            ExtLogger.valueOf(appContext, LAST_USER_KEY, toUserId);
        }
    }

    /** The last user, by user id alone: this agent keeps no credentials for it. */
    @Override
    public synchronized com.netflix.mediaclient.util.LastMslUser VolleyError() {
        String userId = ExtLogger.NetworkError(appContext, LAST_USER_KEY, null);
        return userId == null ? null : new com.netflix.mediaclient.util.LastMslUser(userId, null, null);
    }

    private synchronized void addUserTokens(String userId) {
        Set<String> users = userTokens();
        if (users.add(userId)) {
            ExtLogger.valueOf(appContext, USER_TOKENS_KEY, new JSONArray(users).toString());
        }
        ExtLogger.valueOf(appContext, LAST_USER_KEY, userId);
    }

    private Set<String> userTokens() {
        Set<String> users = new LinkedHashSet<>();
        String stored = ExtLogger.NetworkError(appContext, USER_TOKENS_KEY, null);
        if (stored != null) {
            try {
                JSONArray ids = new JSONArray(stored);
                for (int i = 0; i < ids.length(); i++) {
                    users.add(ids.getString(i));
                }
            } catch (org.json.JSONException e) {
                com.netflix.mediaclient.NetworkError.error("nf_msl", "unreadable MSL users, dropped", e);
            }
        }
        return users;
    }
}
