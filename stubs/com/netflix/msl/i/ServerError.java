// Stand-in for the MSL library (com.netflix.msl, the maker's, not served): only the members the
// project calls. Messages carry their payload as it is, with no cryptography, over the project's
// own connections. See README, "Stand-ins".
package com.netflix.msl.i;

/** A user id token. */
public interface ServerError {
    /** Whether it is bound to the master token. */
    boolean NetworkError(JSONException masterToken);

    /** The serial number of the master token it is bound to. */
    long Request();
}
