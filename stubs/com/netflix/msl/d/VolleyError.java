// Stand-in for the MSL library (com.netflix.msl, the maker's, not served): only the members the
// project calls. Messages carry their payload as it is, with no cryptography, over the project's
// own connections. See README, "Stand-ins".
package com.netflix.msl.d;

/** The entity authentication factory of one device identity. */
public final class VolleyError implements values {
    public VolleyError(String identity) {
    }
}
