package com.netflix.mediaclient.service.d;

import java.util.concurrent.ScheduledExecutorService;

/**
 * The logging agent's worker, run on the agent's scheduler.
 */
public interface valueOf {
    /** Starts, with the scheduler its later work runs on. */
    void valueOf(ScheduledExecutorService scheduler);

    /** The periodic state check. */
    void ServerError();

    /** The one-shot work 30 s after start. */
    void NetworkError();

    /** The signed-in user changed. */
    void NoConnectionError();

    /** Sends what is batched now. */
    void values();

    /** Runs the pending work now. */
    void ParseError();
}
