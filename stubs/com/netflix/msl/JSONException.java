// Stand-in for the MSL library (com.netflix.msl, the maker's, not served): only the members the
// project calls. Messages carry their payload as it is, with no cryptography, over the project's
// own connections. See README, "Stand-ins".
package com.netflix.msl;

/** The errors an MSL exception names. */
public enum JSONException {
    /** A user id token that is not bound to the master token it came with. */
    cancelSession,
    /** A user id token that came without a master token. */
    resetState
}
