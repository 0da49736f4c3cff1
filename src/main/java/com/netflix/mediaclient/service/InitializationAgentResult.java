/*
 * Carries an initialization Status and keeps a process-wide client context in a static field set
 * from within this package. It also decides whether a Context still belongs to a live Activity.
 */
package com.netflix.mediaclient.service;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.nfgsdk.internal.PlatformClientContext;

public final class InitializationAgentResult {

    /**
     * Static, so the last context set is seen by every caller in the process until it is replaced.
     */
    private static PlatformClientContext clientContext;
    Status status;

    static void setClientContext(PlatformClientContext gameServicesClientContext) {
        clientContext = gameServicesClientContext;
    }

    public static PlatformClientContext getClientContext() {
        return clientContext;
    }

    InitializationAgentResult(Status status, Agent agent) {
        if (status == null) {
            throw new IllegalArgumentException("InitializationAgentResult:: status can not be null!");
        }
        this.status = status;
        if (agent != null) {
            agent.values();
        }
    }

    public InitializationAgentResult() {
    }

    /**
     * Returns true for a null context, a context that does not resolve to an Activity, or an
     * Activity that is finishing or destroyed; it returns false only for a live Activity.
     * ContextWrapper layers are unwrapped one at a time, stopping when a base context is the
     * wrapper itself.
     */
    public static boolean isActivityFinishing(Context context) {
        if (context == null) {
            return true;
        }
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            Object context2 = context;
            while (true) {
                if (Activity.class.isInstance(context2)) {
                    activity = (Activity) Activity.class.cast(context2);
                    break;
                } else if (context2 instanceof ContextWrapper) {
                    context = ((ContextWrapper) context).getBaseContext();
                    if (context == context2) {
                        break;
                    }
                    context2 = context;
                } else {
                    break;
                }
            }
        }
        if (activity == null) {
            return true;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return true;
        }
        return false;
    }
}
