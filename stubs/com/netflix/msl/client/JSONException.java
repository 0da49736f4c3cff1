// Stand-in for the MSL library (com.netflix.msl, the maker's, not served): only the members the
// project calls. Messages carry their payload as it is, with no cryptography, over the project's
// own connections. See README, "Stand-ins".
package com.netflix.msl.client;

import java.util.ArrayList;
import java.util.List;

/** The log of failed appboot exchanges. */
public final class JSONException {
    private final List<NetworkError> failures = new ArrayList<>();

    /** Records a failure. */
    public synchronized void valueOf(NetworkError failure) {
        failures.add(failure);
    }

    /**
     * Whether the fallback key is to be used: an exchange failed while the device had a network
     * connection, so the failure was not the network's.
     */
    public synchronized boolean values() {
        for (NetworkError failure : failures) {
            if (failure.connected) {
                return true;
            }
        }
        return false;
    }

    /** One failure, and whether the device had a network connection then. */
    public static final class NetworkError {
        public final Throwable error;
        public final boolean connected;

        public NetworkError(Throwable error, boolean connected) {
            this.error = error;
            this.connected = connected;
        }
    }
}
