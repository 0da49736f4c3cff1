// Stand-in for the MSL library (com.netflix.msl, the maker's, not served): only the members the
// project calls. Messages carry their payload as it is, with no cryptography, over the project's
// own connections. See README, "Stand-ins".
package com.netflix.msl.d;

/**
 * The entity authentication data of a device: its identity (ESN), its own data (Base64), the
 * device-id data, the crypto data and the bytes of an MSL error reply it answers, if any.
 */
public final class send implements AuthFailureError {
    private final String identity;

    public send(String identity, String data, com.netflix.msl.i.AuthFailureError deviceIdData,
                com.netflix.nfgsdk.internal.graphql.data.c.values cryptoData, byte[] mslError) {
        this.identity = identity;
    }

    @Override
    public String AuthFailureError() {
        return identity;
    }
}
