package com.netflix.mediaclient.service;

/**
 * The platform: its agents behind a service locator, started once.
 */
public interface NetflixPlatform {
    ServiceLocator JSONException();

    void AuthFailureError(NoConnectionError listener);

    /** Starts the agents; later calls do nothing. */
    void values();

    /** True once the platform started successfully. */
    boolean NetworkError();
}
