// Stand-in for the MSL library (com.netflix.msl, the maker's, not served): only the members the
// project calls. Messages carry their payload as it is, with no cryptography, over the project's
// own connections. See README, "Stand-ins".
package com.netflix.msl;

public class MslEntityAuthException extends MslException {
    public MslEntityAuthException(String message, Throwable cause) {
        super(message, cause);
    }
}
