// Stand-in for the maker's client-logging library (com.netflix.cl), which is not in the tree and
// not served: only the members the SDK calls, written from its callers. See README, "Stand-ins".
package com.netflix.cl;

import com.netflix.cl.model.LoggingSchema;
import com.netflix.cl.model.LoggingSource;

/**
 * What the logger needs from the app: a clock, where the events come from, and local logging.
 */
public interface Platform {
    LocalLogger getLocalLogger();

    ErrorReporter getErrorReporter();

    long getCurrentTimeInMs();

    LoggingSource getLoggingSource();

    LoggingSchema getLoggingSchema();

    String getSchemaVersion();

    /** Adds the app's contexts again after the logger has been reset. */
    void reInit();

    interface ErrorReporter {
        void logHandledException(String message);

        void logHandledException(String message, Throwable cause);
    }

    interface LocalLogger {
        void debug(String message, Object... params);

        void debug(String message);

        void error(String message, Object... params);

        void error(String message);

        boolean isDebug();
    }
}
