// Stand-in for the MSL library (com.netflix.msl, the maker's, not served): only the members the
// project calls. Messages carry their payload as it is, with no cryptography, over the project's
// own connections. See README, "Stand-ins".
package com.netflix.msl;

/** A fault of the client itself, not of the peer. */
public class MslInternalException extends RuntimeException {
    public MslInternalException(String message, Throwable cause) {
        super(message, cause);
    }
}
