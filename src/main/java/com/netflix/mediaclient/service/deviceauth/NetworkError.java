package com.netflix.mediaclient.service.deviceauth;

/**
 * The server environment the device authenticates with.
 */
public enum NetworkError {
    PROD,
    TEST;

    /** The environment's name as its stored data is named by. */
    public String NetworkError() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
