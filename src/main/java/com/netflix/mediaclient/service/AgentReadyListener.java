package com.netflix.mediaclient.service;

/**
 * Told once an agent has finished its init: with the agent when it is ready, or of the failure.
 */
public interface AgentReadyListener<T> {
    void onReady(T agent);

    void onFailed();
}
