/*
 * Starts and stops the session controller as the app moves between foreground and background, the
 * current profile's activation changes, or the event source fires its two listener callbacks. The
 * eventsStarted flag guards every start and stop, so start is not called again while a start is
 * outstanding, and stop is not called again while a stop is outstanding. A self-rescheduling
 * runnable on a looper-bound Handler sends a heartbeat every interval while the lifecycle object
 * reports foreground. Each foreground and background transition is logged as an AppStateChanged
 * event carrying the controller's current session id.
 */
package com.netflix.nfgsdk.internal.g;

import android.os.Handler;

import com.netflix.cl.Logger;
import com.netflix.cl.model.context.game.EngagementState;
import com.netflix.cl.model.event.discrete.AppHeartbeat;
import com.netflix.cl.model.event.discrete.game.AppStateChanged;
import com.netflix.cl.model.game.AppStateType;
import com.netflix.cl.model.game.EngagementType;
import com.netflix.mediaclient.android.app.values;
import com.netflix.mediaclient.service.user.UserAgent;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Sends heartbeats while the app is in the foreground and logs state changes
 * when the app moves between the background and the foreground.
 */
public final class AppStateTracker {
    /**
     * 60 seconds, which is 60000 ms. The field is static and not final, so it is shared by all
     * instances.
     */
    private static long heartbeatIntervalMs = TimeUnit.SECONDS.toMillis(60L);

    private final Handler handler;
    private values appLifecycle;
    private com.netflix.nfgsdk.a.valueOf eventSource;
    final private com.netflix.msl.io.NetworkError sessionController;
    private UserAgent userAgent;
    private boolean profileActivated;
    private boolean foreground;
    /**
     * Set when the constructor starts the controller or when the listener restarts it. It is
     * cleared only by the NetworkError callback, and onForeground resumes only while it is set.
     */
    private AtomicBoolean resumePending = new AtomicBoolean(false);
    private AtomicBoolean eventsStarted = new AtomicBoolean(false);
    /**
     * Held in a field so that removeCallbacks and postDelayed refer to the same Runnable instance.
     */
    final private Runnable heartbeatRunnable = this::sendHeartbeat;
    /**
     * Set by the NetworkError callback so that the next JSONException callback knows it may
     * restart.
     */
    private boolean awaitingNetworkState;
    private com.netflix.nfgsdk.a.valueOf.AuthFailureError listener;

    public AppStateTracker(final com.netflix.mediaclient.service.ServiceLocator netflixSdkServiceAgent,
                           final com.netflix.msl.io.NetworkError sessionController) {
        this.listener = new com.netflix.nfgsdk.a.valueOf.AuthFailureError() {
            // Stops the controller only if it is running and the profile is activated.
            // awaitingNetworkState is set in every case.
            @Override
            public void NetworkError() {
                profileActivated = userAgent.isCurrentProfileActivated();
                if (eventsStarted.get() && profileActivated) {
                    resumePending.set(false);
                    sessionController.stop();
                    eventsStarted.set(false);
                }
                awaitingNetworkState = true;
            }

            @Override
            public void JSONException() {
                profileActivated = userAgent.isCurrentProfileActivated();
                if (awaitingNetworkState) {
                    // getAndSet both tests and marks resumePending. A restart therefore happens
                    // only if the NetworkError callback had cleared it, for example after it
                    // stopped running events.
                    if (!resumePending.getAndSet(true) && profileActivated && !eventsStarted.get()) {
                        sessionController.start();
                        eventsStarted.set(true);
                    }
                }
                awaitingNetworkState = false;
            }
        };
        this.sessionController = sessionController;
        // Heartbeats and their delays run on the looper supplied by the service locator.
        handler = new Handler(netflixSdkServiceAgent.NetworkError().getLooper());
        appLifecycle = netflixSdkServiceAgent.JSONException();
        eventSource = netflixSdkServiceAgent.valueOf();
        eventSource.valueOf(listener);
        userAgent = netflixSdkServiceAgent.AuthFailureError(UserAgent.class);
        profileActivated = userAgent.isCurrentProfileActivated();
        foreground = appLifecycle.JSONException();
        boolean activitiesDetected = appLifecycle.NetworkError() > 0;
        // Starts immediately only when all three conditions hold. Otherwise a later onForeground,
        // profile change or listener callback has to start it.
        if (profileActivated && foreground && activitiesDetected) {
            resumePending.set(true);
            sessionController.start();
            eventsStarted.set(true);
        }
        // The first heartbeat is posted at once. sendHeartbeat reposts itself only while
        // appLifecycle.JSONException() is true, so the loop ends in the background and
        // onForeground restarts it.
        handler.post(heartbeatRunnable);
        // No earlier state exists yet, so the previous state is reported as none.
        AppStateType appStateType = appLifecycle.JSONException() ? AppStateType.foregrounded : AppStateType.backgrounded;
        Logger.INSTANCE.logEvent(new AppStateChanged(sessionController.currentSessionId(),
                appStateType,
                AppStateType.none));
    }

    private void sendHeartbeat() {
        // Removes any other pending copy first, such as one posted by onForeground while the loop
        // was still running, so only one 60000 ms chain survives.
        handler.removeCallbacks(heartbeatRunnable);
        if (appLifecycle.JSONException()) {
            Logger.INSTANCE.logEvent(new AppHeartbeat());
            sessionController.heartbeat();
            handler.postDelayed(heartbeatRunnable, heartbeatIntervalMs);
        }
    }

    public final void onForeground() {
        profileActivated = userAgent.isCurrentProfileActivated();
        foreground = true;
        Logger.INSTANCE.addContext(new EngagementState(EngagementType.active));
        Logger.INSTANCE.logEvent(new AppStateChanged(sessionController.currentSessionId(),
                AppStateType.foregrounded,
                AppStateType.backgrounded));
        // The first heartbeat after returning to the foreground comes a full interval later rather
        // than at once.
        handler.postDelayed(heartbeatRunnable, heartbeatIntervalMs);
        // onForeground never sets resumePending itself. Without an earlier start or listener
        // restart, foregrounding does not start the controller.
        if (resumePending.get() && profileActivated && !eventsStarted.get()) {
            sessionController.start();
            eventsStarted.set(true);
        }
    }

    public final void onBackground() {
        profileActivated = userAgent.isCurrentProfileActivated();
        foreground = false;
        // Stops only when the profile is activated. With an inactive profile a running controller
        // is left running.
        if (profileActivated && eventsStarted.get()) {
            sessionController.stop();
            eventsStarted.set(false);
        }
        Logger.INSTANCE.addContext(new EngagementState(EngagementType.inactive));
        Logger.INSTANCE.logEvent(new AppStateChanged(sessionController.currentSessionId(),
                AppStateType.backgrounded,
                AppStateType.foregrounded));
    }

    /**
     * Acts only on a change in activation, and it does so regardless of whether the app is in the
     * foreground. An unchanged state does nothing.
     */
    public final void onProfileChanged() {
        boolean oldActivated = profileActivated;
        profileActivated = userAgent.isCurrentProfileActivated();
        if (oldActivated && !profileActivated) {
            if (eventsStarted.get()) {
                sessionController.stop();
                eventsStarted.set(false);
            }
        } else if (!oldActivated && profileActivated) {
            if (!eventsStarted.get()) {
                sessionController.start();
                eventsStarted.set(true);
            }
        }
    }

    public final String getSessionId() {
        return sessionController.currentSessionId();
    }
}
