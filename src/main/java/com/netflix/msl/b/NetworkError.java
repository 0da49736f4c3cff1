package com.netflix.msl.b;

/**
 * The device's unique id, as the provider found through the hidden class table gives it
 * (GameAppContext, EsnProvider, deviceauth.e.ServerError).
 */
public interface NetworkError {
    String JSONException();

    /** The token that vouches for the id. */
    String values();

    /** The key material the device's crypto data is built from. */
    byte[] NetworkError();
}
