package com.netflix.mediaclient.service

import com.netflix.nfgsdk.internal.PlatformClientContext

/**
 * The only entry into the agent system: creates the platform once for the SDK and keeps it, so
 * other parts can find it and wait for its agents.
 */
object NetflixPlatformProvider {

    private var platform: Request.ResourceLocationType? = null

    /** The platform created by [createNetflixPlatform], or null before that. */
    val netflixPlatform: NetflixPlatform?
        get() = platform

    /** Builds the platform's agents (not started yet) and keeps the platform. */
    @JvmStatic
    fun createNetflixPlatform(context: PlatformClientContext): NetflixPlatform {
        val created = NetflixPlatformFactory.create(context)
        platform = created
        return created
    }

    /**
     * Registers the listener on the platform's first agent of the given class. Before the platform
     * is created the listener is told at once that it failed (its callers report that as
     * NGP_PLATFORM_NOT_CREATED).
     */
    fun <T : Agent> registerAgentReadyListener(agentClass: Class<T>, listener: AgentReadyListener<T>) {
        val current = platform
        if (current == null) {
            listener.onFailed()
            return
        }
        current.addAgentReadyListener(agentClass, listener)
    }
}
