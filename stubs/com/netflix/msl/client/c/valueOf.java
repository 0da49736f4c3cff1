// Stand-in for the MSL library (com.netflix.msl, the maker's, not served): only the members the
// project calls. Messages carry their payload as it is, with no cryptography, over the project's
// own connections. See README, "Stand-ins".
package com.netflix.msl.client.c;

/** One appboot key: its type, its (Base64) material and its identity. */
public final class valueOf {
    private final values type;
    private final String key;
    private final NetworkError identity;

    public valueOf(values type, String key, NetworkError identity) {
        this.type = type;
        this.key = key;
        this.identity = identity;
    }

    /** The key's identity. */
    public NetworkError NetworkError() {
        return identity;
    }

    /** Key types. */
    public enum values {
        ECC
    }

    /** Key identities. */
    public enum NetworkError {
        SHARKBOOT,
        SHARKBOOT_TEST
    }
}
