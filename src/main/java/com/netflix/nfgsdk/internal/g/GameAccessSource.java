/*
 * Combines the SDK event handler and Agent contracts with start/stop control, readiness and
 * timeout checks, refreshing, callback registration for access results, and a session token
 * getter.
 */
package com.netflix.nfgsdk.internal.g;

import com.netflix.android.api.events.NetflixSdkEventHandler;
import com.netflix.mediaclient.service.Agent;

/**
 * Agent that handles game access checks and SDK events.
 */
public interface GameAccessSource extends NetflixSdkEventHandler, Agent {

    abstract void start();

    abstract void stop();

    abstract boolean isReady();

    abstract boolean isTimedOut();

    abstract void refresh();

    void addListener(GameAccessCallback callback);

    String getSessionToken();

}
