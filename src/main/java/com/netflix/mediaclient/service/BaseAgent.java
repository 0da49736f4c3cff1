/*
 * Base class for service agents, each started once in the background and able to tell listeners
 * when it is ready. init() records the listener and hands onInit() to a runner. onInitComplete()
 * stores the status, posts the init listener and drains queued ready listeners onto the agent's
 * Handler. It is the only place the queue is drained. Agents also track which named dependencies
 * have reported in. They reach the network agent through the ServiceLocator given to
 * setAgentManager(), which must be set before such lookups.
 */
package com.netflix.mediaclient.service;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.netflix.cl.Logger;
import com.netflix.cl.model.ErrorDetails;
import com.netflix.cl.model.event.discrete.game.ErrorOccurred;
import com.netflix.cl.model.game.ErrorType;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.util.removeContext;
import com.netflix.nfgsdk.internal.PlatformClientContext;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseAgent implements Agent {
    protected final String packageName;
    public ServiceLocator agentManager;
    private boolean initCalled;
    private Status status;
    public Context appContext;
    public PlatformClientContext clientContext;
    private String[] dependencies;
    private Map<String, Boolean> dependencyStates = new HashMap<>();
    /**
     * Created with no Looper argument, so it binds to the looper of the constructing thread; that
     * thread must have one, and every posted listener callback runs there.
     */
    protected final Handler handler = new Handler();
    private JSONException initListener;
    /**
     * The list is synchronized because listeners can arrive from other threads; iteration in
     * onInitComplete() also holds the agent's own lock.
     */
    private List<AgentReadyListener> readyListeners = Collections.synchronizedList(new ArrayList<AgentReadyListener>());
    private long startTimeMillis;

    protected abstract void onInit() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException;

    public final Handler getHandler() {
        return this.handler;
    }

    public BaseAgent(PlatformClientContext clientContext, String[] dependencies) {
        if (clientContext == null) {
            throw new IllegalArgumentException("Client context can not be null!");
        }
        this.clientContext = clientContext;
        this.appContext = clientContext.getContext();
        this.dependencies = dependencies;
        this.packageName = clientContext.getContext().getPackageName();

        // Each dependency starts as not ready; a null array means the agent has none, which
        // areDependenciesReady() treats as ready.
        if (dependencies != null) {
            for (String dependency : dependencies) {
                this.dependencyStates.put(dependency, Boolean.valueOf(false));
            }
        }
    }

    public void setAgentManager(ServiceLocator agentManager) {
        this.agentManager = agentManager;
    }

    public final synchronized void init(JSONException initListener) {
        removeContext.NetworkError();
        getClass().getSimpleName();

        if (initCalled) {
            new IllegalStateException(getClass().getSimpleName() + " init already called!");
        } else {
            // initCalled is set under the lock before the work is handed off, so a second init()
            // cannot start onInit() again.
            this.initCalled = true;
            this.initListener = initListener;

            new com.netflix.mediaclient.android.app.JSONException().AuthFailureError(() -> {
                getClass().getSimpleName();
                this.startTimeMillis = System.currentTimeMillis();
                try {
                    onInit();
                } catch (Throwable t) {
                    values();
                    // Any Throwable from onInit(), errors included, logs an ErrorOccurred event
                    // with the failure status code, name and stack trace. It then completes with
                    // that failure status so waiting listeners are released.
                    Status failureStatus = com.netflix.mediaclient.android.app.NetworkError.removeIfExclusiveContext;
                    Logger.INSTANCE.logEvent(new ErrorOccurred(ErrorType.drm,
                            new ErrorDetails(String.valueOf(failureStatus.JSONException().valueOf()),
                                    failureStatus.JSONException().name(), null, Log.getStackTraceString(t), null)));
                    onInitComplete(failureStatus);
                }
            });
        }
    }

    public final synchronized void onInitComplete(Status status) {
        this.status = status;
        getClass().getSimpleName();
        Integer.valueOf(status.JSONException().valueOf());
        Long.valueOf(System.currentTimeMillis() - this.startTimeMillis);

        if (this.initListener != null) {
            // The lambda captures the status parameter, so the posted callback sees this call's
            // value even if the field changes later.
            this.handler.post(() -> this.initListener.AuthFailureError(this, status));
        }

        // Each queued listener gets onReady if the status reports success and onFailed if it
        // reports failure; a status that reports neither throws IllegalArgumentException before
        // the list is cleared.
        for (AgentReadyListener readyListener : this.readyListeners) {

            /*
            ready.
             */
            if (Request$ResourceLocationType()) {
                this.handler.post(() -> readyListener.onReady(this));
                continue;
            }

            /*
            failed
             */
            if (hasFailed()) {
                this.handler.post(readyListener::onFailed);
                continue;
            }

            /*
            If we are enter here then we are in in illegal case
             */
            throw new IllegalArgumentException("Invalid state!");


        }
        // Clearing keeps later completions from notifying the same listeners twice; after a
        // success or failure status, new listeners are answered at once by
        // AuthFailureError(AgentReadyListener).
        this.readyListeners.clear();
    }

    @Override
    public final synchronized boolean Request$ResourceLocationType() {
        return this.status != null && this.status.NetworkError();
    }

    private synchronized boolean hasFailed() {
        return this.status != null && this.status.valueOf();
    }

    @Override
    public final boolean AuthFailureError() {
        return this.initCalled;
    }

    @Override
    public final synchronized boolean valueOf(String agent) {
        boolean found = false;
        if (!(agent == null || agent.equalsIgnoreCase(values()) || this.dependencies == null)) {
            int length = this.dependencies.length;
            int i = 0;
            while (i < length) {
                if (agent.equals(this.dependencies[i])) {
                    found = true;
                    break;
                } else {
                    i++;
                }
            }
        }
        if (found) {
            this.dependencyStates.put(agent, Boolean.valueOf(true));
            return areDependenciesReady();

        }
        throw new IllegalArgumentException(agent + " is not dependency of service agent: " + getClass().getSimpleName());
    }

    private synchronized boolean areDependenciesReady() {
        if (this.dependencies == null || this.dependencies.length <= 0) {

            return true;
        }
        if (com.netflix.mediaclient.NetworkError.isEnabled()) {
            Integer.valueOf(this.dependencies.length);
            Integer.valueOf(this.dependencyStates.size());
            values();
            Integer.valueOf(hashCode());
            for (Map.Entry<String, Boolean> dep : this.dependencyStates.entrySet()) {
                values();
                dep.getKey();
                dep.getValue();
            }
        }
        // Any dependency still false or null makes the result false; duplicate names in the array
        // share one map entry.
        for (Boolean state : this.dependencyStates.values()) {
            if (state == null || !state.booleanValue()) {
                values();
                return false;
            }
        }
        values();
        return true;
    }

    @Override
    public final String[] JSONException() {
        return this.dependencies;
    }

    @Override
    public final synchronized void AuthFailureError(AgentReadyListener listener) {
        // Answers at once, via the Handler, if initialization has already ended; otherwise queues
        // the listener. Sharing the lock with onInitComplete() keeps a listener from being queued
        // after the list was drained.
        if (Request$ResourceLocationType()) {
            this.handler.post(() -> listener.onReady(this));
        } else if (hasFailed()) {
            this.handler.post(listener::onFailed);
        } else {
            this.readyListeners.add(listener);
        }
    }

    protected final void bindNetworkAgent(com.netflix.mediaclient.c.valueOf networkAgentCallback) {
        // Looks up the network agent by class through the locator and throws IllegalStateException
        // if there is none; agentManager must already be set, or this throws NullPointerException.
        com.netflix.mediaclient.service.c.JSONException networkAgent = this.agentManager.AuthFailureError(com.netflix.mediaclient.service.c.JSONException.class);
        if (networkAgent == null) {
            throw new IllegalStateException("NetworkAgent not found!");
        }
        networkAgent.values(networkAgentCallback);
    }

    public final Context getAppContext() {
        return this.appContext;
    }

    @Override
    public final PlatformClientContext NetworkError() {
        return this.clientContext;
    }

    @Override
    public com.netflix.nfgsdk.internal.graphql.a.GraphQLRepository valueOf() {
        // Same class lookup as bindNetworkAgent(); the GraphQL repository comes from the network
        // agent.
        com.netflix.mediaclient.service.c.JSONException networkAgent = this.agentManager.AuthFailureError(com.netflix.mediaclient.service.c.JSONException.class);
        if (networkAgent == null) {
            throw new IllegalStateException("Network agent null - GraphQlRepository");
        }
        return networkAgent.valueOf();
    }
}
