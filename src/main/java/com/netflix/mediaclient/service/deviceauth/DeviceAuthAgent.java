package com.netflix.mediaclient.service.deviceauth;

import com.netflix.mediaclient.service.Agent;

/**
 * The device-auth agent ("deviceAuth"): the device's identity for MSL, its ESN first.
 */
public interface DeviceAuthAgent extends Agent {
    /** The device's ESN, or null before it is built. */
    com.netflix.mediaclient.service.deviceauth.esn.AuthFailureError ParseError();
}
