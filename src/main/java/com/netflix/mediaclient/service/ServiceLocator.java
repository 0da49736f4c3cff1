package com.netflix.mediaclient.service;

import android.os.HandlerThread;

import com.netflix.nfgsdk.internal.storage.NgpStoreApi;

/**
 * Finds the platform's agents and shared parts; AgentManager implements it.
 */
public interface ServiceLocator {
    com.netflix.mediaclient.android.app.values JSONException();

    com.netflix.nfgsdk.a.valueOf valueOf();

    Agent getService(String agentName);

    HandlerThread NetworkError();

    <T> T AuthFailureError(Class<T> agentClass);

    /** Registers the listener on the first agent of this class. */
    <T> void values(Class<T> agentClass, AgentReadyListener<T> listener);

    NgpStoreApi getNgpStoreApi();
}
