// Stand-in for the MSL library (com.netflix.msl, the maker's, not served): only the members the
// project calls. Messages carry their payload as it is, with no cryptography, over the project's
// own connections. See README, "Stand-ins".
package com.netflix.msl.d;

/** The trust store of the peers' public keys; no message is signed, so it keeps none. */
public final class valueOf {
    public void valueOf(String identity, String key) {
    }
}
