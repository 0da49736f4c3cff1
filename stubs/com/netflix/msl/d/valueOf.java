// Stand-in for the MSL library (com.netflix.msl, the maker's, not served): only the members the
// project calls. Messages carry their payload as it is, with no cryptography, over the project's
// own connections. See README, "Stand-ins".
package com.netflix.msl.d;

import java.util.HashMap;
import java.util.Map;

/** The trust store: the public keys of the peers, by identity. */
public final class valueOf {
    private final Map<String, String> keys = new HashMap<>();

    /** Stores the (Base64) key of an identity, replacing an earlier one. */
    public synchronized void valueOf(String identity, String key) {
        keys.put(identity, key);
    }
}
