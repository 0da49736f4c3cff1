package com.netflix.mediaclient.service.deviceauth;

import com.netflix.mediaclient.service.Agent;

/**
 * The device-auth agent ("deviceAuth"): the device's identity for MSL, its ESN first.
 */
public interface DeviceAuthAgent extends Agent {
    /** The device's ESN, or null before it is built. */
    com.netflix.mediaclient.service.deviceauth.esn.AuthFailureError Request();

    /** Whether the device's DRM runs at the software level (Widevine L3). */
    boolean ServerError();

    /** The MSL error reply (Base64) the device answers with its next entity auth data, or null. */
    String TimeoutError();

    /** Keeps the MSL error reply (Base64) for the next entity auth data; null drops it. */
    void values(String mslErrorResponse);

    void JSONException(String message);
}
