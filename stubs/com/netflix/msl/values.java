// Stand-in for the MSL library (com.netflix.msl, the maker's, not served): only the members the
// project calls. Messages carry their payload as it is, with no cryptography, over the project's
// own connections. See README, "Stand-ins".
package com.netflix.msl;

/** The errors of the client's own exchanges. */
public enum values {
    /** An appboot reply that cannot be used. */
    valueOf
}
