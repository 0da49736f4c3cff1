/*
 * The network agent holds nothing usable until onInit runs. That method reads the base URL setting
 * and builds the endpoints from it. It then starts a four-thread, cache-less request queue whose
 * network is a RequestHandlerDispatcher over MslHurlStack and the connection factory. Next it
 * builds the GraphQL repository from a config that names this agent as its sender, and finally
 * reports that init is complete. Plain requests go into the queue. GraphQL requests are passed to
 * the MSL agent that agentManager finds.
 */
package com.netflix.mediaclient.service.c;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.netflix.mediaclient.net.ConnectionFactory;
import com.netflix.mediaclient.service.BaseAgent;
import com.netflix.mediaclient.service.msl.a.MslHurlStack;
import com.netflix.mediaclient.util.ExtLogger;
import com.netflix.nfgsdk.internal.PlatformClientContext;
import com.netflix.nfgsdk.internal.graphql.a.GraphQLRepository;

import io.reactivex.Observable;
import kotlin.Unit;

/**
 * The network agent ("network"): the request queue (over MslHurlStack and the connection
 * factory), the endpoints and the GraphQL repository. Its GraphQL requests are MSL requests,
 * sent through the MSL agent.
 */
public final class valueOf extends BaseAgent implements JSONException, NetworkError {
    /** The setting that holds the base URL of every endpoint. */
    public static final String BASE_URL_KEY = "nf_endpoint_base_url";

    private final ConnectionFactory connectionFactory;
    private RequestQueue requestQueue;
    private EndpointConfiguration endpoints;
    private GraphQLRepository graphQLRepository;

    public valueOf(PlatformClientContext clientContext, String[] dependencies, ConnectionFactory connectionFactory) {
        super(clientContext, dependencies);
        this.connectionFactory = connectionFactory;
    }

    @Override
    public String values() {
        return "network";
    }

    @Override
    protected void onInit() throws java.security.KeyManagementException, java.security.KeyStoreException,
            java.security.NoSuchAlgorithmException, java.security.NoSuchProviderException {
        // The base URL is read first because the endpoints and the GraphQL config are both built
        // from it; the default is null when the setting is absent.
        String baseUrl = ExtLogger.NetworkError(appContext, BASE_URL_KEY, null);
        endpoints = new EndpointConfiguration(baseUrl);
        requestQueue = connectionFactory.values(new NoCache(),
                new RequestHandlerDispatcher(appContext, new MslHurlStack(appContext, connectionFactory, 0)), 4, "nf_network");
        // The queue only dispatches after start, so values(request) depends on onInit having run.
        requestQueue.start();
        com.netflix.android.volley.b.AuthFailureError graphQlConfig =
                new com.netflix.android.volley.b.AuthFailureError(appContext, String.valueOf(baseUrl), this);
        graphQLRepository = new com.netflix.nfgsdk.internal.graphql.b.NetworkError(
                new com.netflix.mediaclient.a.e.c.AuthFailureError(graphQlConfig), Observable.<Unit>never());
        // This is reached only when each step above returns without throwing; an exception from
        // onInit skips it.
        onInitComplete(com.netflix.mediaclient.android.app.NetworkError.AuthFailureError);
    }

    @Override
    public GraphQLRepository valueOf() {
        return graphQLRepository;
    }

    @Override
    public void values(com.netflix.mediaclient.c.valueOf request) {
        // The queue takes Volley requests, so each request given here must also be a
        // com.android.volley.Request, or the cast throws ClassCastException.
        requestQueue.add((Request<?>) request);
    }

    /** GraphQL requests run their exchange through the MSL agent. */
    @Override
    public void values(com.netflix.mediaclient.service.msl.a.AuthFailureError<?> request) {
        // The MSL agent is looked up on every call, so it must be registered with the agent
        // manager by the time a GraphQL request is sent.
        agentManager.AuthFailureError(com.netflix.mediaclient.service.msl.MslRegistry.class).valueOf(request);
    }

    @Override
    public EndpointConfiguration ServerError() {
        return endpoints;
    }

    @Override
    public com.netflix.mediaclient.net.values Request() {
        return connectionFactory;
    }
}
