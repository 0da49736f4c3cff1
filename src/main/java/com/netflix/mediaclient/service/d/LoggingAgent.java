/*
 * A service agent registered under the name "log" that owns the logging worker and its background
 * scheduler. onInit() builds the worker and starts a single scheduler thread. That thread runs a
 * state check every minute and one delayed event after 30 seconds. onInit() then hands the
 * scheduler to the worker and reports init complete. The other methods forward to the worker, so
 * apart from send() they need onInit() to have run first.
 */
package com.netflix.mediaclient.service.d;

import com.netflix.nfgsdk.internal.PlatformClientContext;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class LoggingAgent extends com.netflix.mediaclient.service.BaseAgent implements SessionRequester {
    /**
     * Shared by all instances, so thread numbers keep counting across agents. The first thread is
     * named "LoggingAgent #1".
     */
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadCounter = new AtomicInteger(1);

        public final Thread newThread(Runnable r) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("LoggingAgent #");
            stringBuilder.append(this.threadCounter.getAndIncrement());
            return new Thread(r, stringBuilder.toString());
        }
    };
    private final com.netflix.mediaclient.service.deviceauth.ParseError deviceAuth;
    private ScheduledExecutorService scheduler;
    private valueOf worker;
    private final AtomicInteger eventCounter = new AtomicInteger();
    /**
     * Set once the delayed one-shot task has claimed its run. It is read and written under its own
     * lock.
     */
    private final AtomicBoolean eventAdded = new AtomicBoolean(false);
    private final SdkPlatform platform;
    /**
     * Scheduled only after the worker is built in onInit(), with its first run 60 seconds later,
     * so worker is already set when this runs.
     */
    private Runnable stateChecker = new Runnable() {
        public void run() {
            com.netflix.mediaclient.NetworkError.debug("nf_log", "Running state check...");
            LoggingAgent.this.worker.ServerError();
            com.netflix.mediaclient.NetworkError.debug("nf_log", "Running state check done.");
        }
    };

    public LoggingAgent(PlatformClientContext mPlatformContext, SdkPlatform platform, String[] agentNames) {
        super(mPlatformContext, agentNames);
        this.platform = platform;
        this.deviceAuth = new com.netflix.mediaclient.service.deviceauth.ParseError();
    }

    /**
     * AgentDependencies uses this name as the key, so other agents must list "log" to depend on
     * this one.
     */
    public final String values() {
        return "log";
    }

    /**
     * Returns, on every call, the same instance created in the constructor.
     */
    public final com.netflix.mediaclient.service.deviceauth.ParseError eventAdded() {
        return this.deviceAuth;
    }

    protected final void onInit() {
        this.worker = new NetworkError(this.appContext, this.agentManager);
        this.scheduler = Executors.newSingleThreadScheduledExecutor(threadFactory);
        // The initial delay and the period are both 60000 ms. With a fixed delay, each check
        // starts a minute after the previous one ends, so slow checks never overlap.
        this.scheduler.scheduleWithFixedDelay(this.stateChecker, 60000, 60000, TimeUnit.MILLISECONDS);
        // One-shot delayed event, guarded so it only fires once.
        this.scheduler.schedule(new Runnable() {
            public void run() {
                // Checking and setting under one lock lets only the first run proceed; the worker
                // call stays outside the lock.
                synchronized (LoggingAgent.this.eventAdded) {
                    if (LoggingAgent.this.eventAdded.get()) {
                        return;
                    }
                    LoggingAgent.this.eventAdded.set(true);
                }
                LoggingAgent.this.worker.NetworkError();
            }
        }, 30, TimeUnit.SECONDS);
        this.worker.valueOf(this.scheduler);
        // Checked only after the worker and scheduler are set up. A null platform throws instead
        // of reporting init complete.
        if (this.platform != null) {
            this.agentManager.JSONException();
            onInitComplete(com.netflix.mediaclient.android.app.NetworkError.AuthFailureError);
            return;
        }
        throw new IllegalStateException("SDK logger platform is not initialized!");
    }

    /**
     * Requires onInit() to have run first. Calls the static user hook before the worker.
     */
    public final void ParseError() {
        com.netflix.mediaclient.service.user.AuthFailureError.AuthFailureError();
        this.worker.NoConnectionError();
    }

    /**
     * Unlike request() and ParseError(), this does nothing when called before NoConnectionError()
     * has created the worker.
     */
    public final void send() {
        valueOf currentWorker = this.worker;
        if (currentWorker != null) {
            currentWorker.values();
        }
    }

    /**
     * Requires the worker from onInit(); calling this earlier throws NullPointerException.
     */
    public final void request() {
        this.worker.ParseError();
    }

    /**
     * Resets the counter so that the next EventSender() call returns 60000 again.
     */
    public final void ServerError() {
        this.eventCounter.set(0);
    }

    /**
     * Returns 60000 times the number of calls since the last reset: 60000, then 120000, then
     * 180000.
     */
    public final long EventSender() {
        return this.eventCounter.incrementAndGet() * 60000;
    }
}
