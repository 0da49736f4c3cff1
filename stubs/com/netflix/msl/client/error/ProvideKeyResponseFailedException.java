// Stand-in for the MSL library (com.netflix.msl, the maker's, not served): only the members the
// project calls. Messages carry their payload as it is, with no cryptography, over the project's
// own connections. See README, "Stand-ins".
package com.netflix.msl.client.error;

/** The device refused a key response. */
public class ProvideKeyResponseFailedException extends Exception {
    public ProvideKeyResponseFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
