package com.netflix.mediaclient.service;

/**
 * The platform: its agents behind a service locator, started once.
 */
public interface NetflixPlatform {
    /** The service locator of the platform's agents. */
    ServiceLocator JSONException();

    /** Adds a listener told once the platform has started or failed to. */
    void AuthFailureError(NoConnectionError listener);

    /** Starts the agents; later calls do nothing. */
    void values();

    /** True once the platform started successfully. */
    boolean NetworkError();
}
