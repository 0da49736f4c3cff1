package com.netflix.mediaclient.service.deviceauth.e;

/**
 * Hears how a DRM provisioning request ended.
 */
public interface eventAdded {
    /** The provisioning response, or null when none came. */
    void NetworkError(byte[] response);

    /** The request was refused or got no response. */
    void AuthFailureError();
}
