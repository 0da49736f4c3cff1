package com.netflix.mediaclient.service.msl;

import com.netflix.mediaclient.service.BaseAgent;
import com.netflix.mediaclient.util.eventAdded;
import com.netflix.nfgsdk.internal.PlatformClientContext;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The MSL agent ("msl"). It sends MSL requests on the network agent's queue and runs their
 * exchanges over the endpoints and connections of the network agent (EndpointProvider,
 * ConnectionFactory, SimpleUrlConnection); the MSL message layer is not in the source, so the
 * payload goes as it is.
 */
public final class AuthFailureError extends BaseAgent implements values {
    private final com.netflix.mediaclient.service.deviceauth.e.values deviceAuthHelper;
    private EndpointProvider endpointProvider;
    /** User ids the in-process MSL store holds user tokens for; the MSL layer is not in the source. */
    private final Set<String> usersWithTokens = new HashSet<>();
    private String lastKnownUser;

    public AuthFailureError(PlatformClientContext clientContext, com.netflix.mediaclient.service.deviceauth.e.values deviceAuthHelper, String[] dependencies) {
        super(clientContext, dependencies);
        this.deviceAuthHelper = deviceAuthHelper;
    }

    @Override
    public String values() {
        return "msl";
    }

    @Override
    protected void onInit() {
        endpointProvider = new EndpointProvider(networkAgent());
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
    public eventAdded execute(String path, byte[] body, Map<String, String> headers, Object tag) throws IOException {
        com.netflix.msl.client.b.valueOf connection =
                endpointProvider.JSONException(endpointProvider.NetworkError(path), headers, tag, null);
        try {
            OutputStream out = connection.valueOf();
            out.write(body);
            out.close();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            InputStream in = connection.JSONException();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) != -1; ) {
                reply.write(buffer, 0, n);
            }
            return new eventAdded(reply.toByteArray(), connection.NetworkError());
        } finally {
            connection.AuthFailureError();
        }
    }

    @Override
    public synchronized boolean AuthFailureError(String userId) {
        return userId != null && usersWithTokens.contains(userId);
    }

    @Override
    public synchronized void storeUserTokens(String userId) {
        if (userId != null) {
            usersWithTokens.add(userId);
            lastKnownUser = userId;
        }
    }

    @Override
    public synchronized void ParseError() {
        usersWithTokens.clear();
        lastKnownUser = null;
    }

    @Override
    public synchronized void JSONException(String oldUserId, String newUserId) {
        if (usersWithTokens.remove(oldUserId)) {
            storeUserTokens(newUserId);
        }
    }

    @Override
    public synchronized String VolleyError() {
        return lastKnownUser;
    }
}
