package com.netflix.mediaclient.service.d.a;

/**
 * Handles an uncaught exception before the previous handler gets it.
 */
public interface valueOf {
    void valueOf(Thread thread, Throwable throwable, Thread.UncaughtExceptionHandler previous);
}
