package com.netflix.mediaclient.service;

/**
 * One agent of the platform. Only the member needed so far is here; the agent framework adds
 * the rest.
 */
public interface Agent {
    /** The agent's name, which other agents name as a dependency. */
    String values();
}
