// Stand-in for the MSL library (com.netflix.msl, the maker's, not served): only the members the
// project calls. Messages carry their payload as it is, with no cryptography, over the project's
// own connections. See README, "Stand-ins".
package com.netflix.msl;

public class MslException extends Exception {
    public MslException(String message, Throwable cause) {
        super(message, cause);
    }

    public MslException(JSONException error) {
        super(error.name());
    }

    public MslException(JSONException error, String details) {
        super(error.name() + ": " + details);
    }

    public MslException(values error, String details) {
        super(error.name() + ": " + details);
    }
}
