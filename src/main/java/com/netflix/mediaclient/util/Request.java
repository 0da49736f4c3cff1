package com.netflix.mediaclient.util;

/** A session of the device's DRM crypto, by its session id. */
public final class Request {
    private final byte[] sessionId;

    public Request(byte[] sessionId) {
        this.sessionId = sessionId;
    }
}
