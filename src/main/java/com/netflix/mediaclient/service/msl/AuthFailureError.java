package com.netflix.mediaclient.service.msl;

import com.netflix.mediaclient.service.BaseAgent;
import com.netflix.mediaclient.util.eventAdded;
import com.netflix.nfgsdk.internal.PlatformClientContext;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The MSL agent ("msl"). It sends MSL requests on the network agent's queue and runs their
 * exchanges through the MSL client (MslServerError) over the endpoints and connections of the
 * network agent (EndpointProvider, ConnectionFactory, SimpleUrlConnection).
 */
public final class AuthFailureError extends BaseAgent implements values {
    private final com.netflix.mediaclient.service.deviceauth.e.values deviceAuthHelper;
    private EndpointProvider endpointProvider;
    private com.netflix.msl.client.b.MslServerError mslExecutor;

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
        mslExecutor = new com.netflix.msl.client.b.MslServerError(new com.netflix.msl.client.AuthFailureError(() -> endpointProvider));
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
        return new eventAdded(response.JSONException(), reply.valueOf);
    }
}
