// Stand-in for the MSL library (com.netflix.msl, the maker's, not served): only the members the
// project calls. Messages carry their payload as it is, with no cryptography, over the project's
// own connections. See README, "Stand-ins".
package com.netflix.msl.f;

import java.util.Base64;

/** Base64 helpers. */
public final class NetworkError {
    private NetworkError() {
    }

    /** The bytes of the Base64 text. */
    public static byte[] values(String base64) {
        return Base64.getDecoder().decode(base64);
    }

    /** The Base64 text of the bytes. */
    public static String NetworkError(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
