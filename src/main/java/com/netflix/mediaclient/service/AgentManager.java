/*
 * Holds the service agents for one client context and lets them find each other. The constructor
 * starts a shared background HandlerThread, indexes the agents by the name each reports, and
 * registers an activity tracker for application lifecycle callbacks. It then builds the store API
 * with itself as the locator. Agents are later looked up by name or by class, and a ready listener
 * can be attached to the first agent of a given class.
 */
package com.netflix.mediaclient.service;

import android.app.Application;
import android.content.Context;
import android.os.HandlerThread;

import com.netflix.nfgsdk.internal.PlatformClientContext;
import com.netflix.nfgsdk.internal.storage.NgpStoreApi;

import java.util.HashMap;
import java.util.Map;

public final class AgentManager implements ServiceLocator {

    private final com.netflix.mediaclient.android.app.ActivityTracker lifecycleCallbacks;
    private final Context appContext;
    private final Map<String, Agent> agentsByName = new HashMap<>();
    /**
     * Started in the constructor and handed out by NetworkError(), so callers share one looper
     * thread named nfagent.
     */
    private HandlerThread handlerThread = new HandlerThread("nfagent");
    private final NgpStoreApi storeApi;

    public AgentManager(PlatformClientContext gameContext, Agent[] agents) {
        String agentName;
        if (gameContext == null) {
            throw new IllegalArgumentException("Game context can not be null!");
        } else if (gameContext.getContext() == null) {
            throw new IllegalArgumentException("Android application context can not be null!");
        } else {
            this.handlerThread.start();
            this.appContext = gameContext.getContext();

            // Agents are keyed by values(); two agents reporting the same name leave only the
            // later one in the map.
            for (Agent agent : agents) {
                agentName = agent.values();
                agentsByName.put(agentName, agent);
            }

            // One tracker object is returned by two getters and is registered on the Application,
            // so it receives lifecycle events for the app's activities.
            this.lifecycleCallbacks = new com.netflix.mediaclient.android.app.ActivityTracker(gameContext);
            this.storeApi = NgpStoreApi.createNgpStoreApi(gameContext, this);

            ((Application) this.appContext.getApplicationContext()).registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
        }
    }

    @Override
    public final com.netflix.mediaclient.android.app.values JSONException() {
        return this.lifecycleCallbacks;
    }

    @Override
    public final com.netflix.nfgsdk.a.valueOf valueOf() {
        return this.lifecycleCallbacks;
    }

    @Override
    public final Agent getService(String agent) {
        Agent agentinfo;
        if (agent == null) {
            agentinfo = null;
        } else {
            agentinfo = (Agent) this.agentsByName.get(agent);
        }
        return agentinfo;
    }

    @Override
    public final HandlerThread NetworkError() {
        return this.handlerThread;
    }


    @Override
    public final Agent AuthFailureError(Class agentClass) {
        // The search follows HashMap order, so when several agents match the class, which one is
        // returned is not defined.
        for (Agent agent : this.agentsByName.values()) {
            if (agentClass.isInstance(agent)) {
                return agent;
            }
        }
        return null;
    }

    @Override
    public final void values(Class agentClass, AgentReadyListener readyListener) {
        // A null class or a null listener throws IllegalStateException. A class with no matching
        // agent throws too, with its simple name in the message.
        if (agentClass != null) {
            if (readyListener == null) {
                throw new IllegalStateException(" registerAgentReadyListener - listener is null");
            }
            for (Agent agentName : this.agentsByName.values()) {
                if (agentClass.isInstance(agentName)) {
                    agentName.values();
                    agentName.AuthFailureError(readyListener);

                    return;
                }
            }
            throw new IllegalStateException("Agent is not supported: " + agentClass.getSimpleName());
        }
        throw new IllegalStateException(" registerAgentReadyListener - clazz is null");
    }

    @Override
    public final NgpStoreApi getNgpStoreApi() {
        return this.storeApi;
    }

}
