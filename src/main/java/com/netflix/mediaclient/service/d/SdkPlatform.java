/*
 * Supplies the logging library's platform hooks. These are a local logger that writes to the app's
 * debug and error log under one tag, an error reporter, the wall clock, and fixed source, schema
 * and schema version values. LoggerBootstrap.startLogger passes a new instance to
 * Logger.INSTANCE.start. reInit() re-adds the logging contexts through
 * LoggerBootstrap.addContexts.
 */
package com.netflix.mediaclient.service.d;

import com.netflix.cl.NetflixAppPlatform$NetflixAppPlatformImpl;
import com.netflix.cl.Platform;
import com.netflix.cl.model.LoggingSchema;
import com.netflix.cl.model.LoggingSource;

public final class SdkPlatform implements NetflixAppPlatform$NetflixAppPlatformImpl {
    /**
     * Both overloads are empty, so handled exceptions that the library reports are dropped.
     */
    private final Platform.ErrorReporter errorReporter = new Platform.ErrorReporter() {
        public void logHandledException(String message) {
        }

        public void logHandledException(String message, Throwable cause) {
        }
    };
    private final Platform.LocalLogger localLogger = new Platform.LocalLogger() {
        public void debug(String message, Object... params) {
            com.netflix.mediaclient.NetworkError.debug("nf_log_clv2_SDKPlatform", message, params);
        }

        public void debug(String message) {
            com.netflix.mediaclient.NetworkError.debug("nf_log_clv2_SDKPlatform", message);
        }

        public void error(String message, Object... params) {
            com.netflix.mediaclient.NetworkError.error("nf_log_clv2_SDKPlatform", message, params);
        }

        public void error(String message) {
            com.netflix.mediaclient.NetworkError.error("nf_log_clv2_SDKPlatform", message);
        }

        // Reports debug as off in every case, yet the debug methods above still forward their
        // messages.
        public boolean isDebug() {
            return false;
        }
    };

    public final Platform.LocalLogger getLocalLogger() {
        return this.localLogger;
    }

    public final Platform.ErrorReporter getErrorReporter() {
        return this.errorReporter;
    }

    public final long getCurrentTimeInMs() {
        return System.currentTimeMillis();
    }

    public final LoggingSource getLoggingSource() {
        return LoggingSource.androidGame;
    }

    public final LoggingSchema getLoggingSchema() {
        return LoggingSchema.netflixApp;
    }

    public final String getSchemaVersion() {
        // A fixed schema version sent along with the schema name above. It is separate from the
        // SDK version string set in LoggerBootstrap.
        return "4.0.1-1.393.0";
    }

    public final void reInit() {
        // Because this class keeps no Context of its own, it takes one from
        // InitializationAgentResult's client context on each call.
        LoggerBootstrap.addContexts(com.netflix.mediaclient.service.InitializationAgentResult.getClientContext().getContext());
    }
}
