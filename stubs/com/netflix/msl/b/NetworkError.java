// Stand-in for the MSL library's device-id provider interface (the maker's library, not served).
package com.netflix.msl.b;

/**
 * The device-id provider: the id the ESN is extended with. Its implementation is found through
 * the hidden class table.
 */
public interface NetworkError {
    String JSONException();

    /** The token that vouches for the id. */
    String values();

    /** The key material the device's crypto data is built from. */
    byte[] NetworkError();
}
