package com.netflix.mediaclient.service;

import android.os.HandlerThread;

import com.netflix.nfgsdk.internal.storage.NgpStoreApi;

/**
 * Finds the platform's agents and shared parts; AgentManager implements it.
 */
public interface ServiceLocator {
    /** The app's foreground tracker. */
    com.netflix.mediaclient.android.app.values JSONException();

    /** Whether one of the SDK's own screens is showing. */
    com.netflix.nfgsdk.a.valueOf valueOf();

    /** The agent with this name, or null. */
    Agent getService(String agentName);

    /** The agents' shared background thread. */
    HandlerThread NetworkError();

    /** The first agent of this class, or null. */
    <T> T AuthFailureError(Class<T> agentClass);

    /** Registers the listener on the first agent of this class. */
    <T> void values(Class<T> agentClass, AgentReadyListener<T> listener);

    /** The store shared with the maker's other apps. */
    NgpStoreApi getNgpStoreApi();
}
