// Stand-in for the MSL library (com.netflix.msl, the maker's, not served): only the members the
// project calls. Messages carry their payload as it is, with no cryptography, over the project's
// own connections. See README, "Stand-ins".
package com.netflix.msl.client.c;

/** The appboot keys: the primary one and an optional fallback. */
public final class JSONException {
    private final valueOf primary;
    private final valueOf fallback;

    public JSONException(valueOf primary, valueOf fallback) {
        this.primary = primary;
        this.fallback = fallback;
    }

    /** The primary key. */
    public valueOf JSONException() {
        return primary;
    }

    /** The fallback key, or null. */
    public valueOf values() {
        return fallback;
    }
}
