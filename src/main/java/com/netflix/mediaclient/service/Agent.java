package com.netflix.mediaclient.service;

import com.netflix.nfgsdk.internal.PlatformClientContext;
import com.netflix.nfgsdk.internal.graphql.a.GraphQLRepository;

/**
 * One agent of the platform: named, started once its named dependencies are ready, and telling
 * its listeners when it is ready or has failed. BaseAgent implements it.
 */
public interface Agent {
    /** The agent's name, which other agents name as a dependency. */
    String values();

    /** The names of the agents this one depends on; null or empty for none. */
    String[] JSONException();

    /** True once the agent initialised successfully. */
    boolean Request$ResourceLocationType();

    /** True once init was called. */
    boolean AuthFailureError();

    /** Marks the named dependency ready; returns whether all dependencies are ready now. */
    boolean valueOf(String agentName);

    void AuthFailureError(AgentReadyListener listener);

    PlatformClientContext NetworkError();

    GraphQLRepository valueOf();
}
