package com.netflix.mediaclient.service.c;

import com.netflix.mediaclient.service.Agent;
import com.netflix.nfgsdk.internal.graphql.a.GraphQLRepository;

/**
 * The network agent: its GraphQL repository and its request queue.
 */
public interface JSONException extends Agent {
    @Override
    GraphQLRepository valueOf();

    void values(com.netflix.mediaclient.c.valueOf request);

    /** The endpoints, resolved against the configured base URL. */
    EndpointConfiguration ServerError();

    /** The connection factory the queue and the MSL exchanges use. */
    com.netflix.mediaclient.net.values Request();
}
