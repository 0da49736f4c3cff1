package com.netflix.mediaclient.service.deviceauth.esn;

/**
 * The device's ESN.
 */
public interface AuthFailureError {
    String JSONException();

    /** The ESN without its digest and suffix: prefix, "PRV-", device type and level. */
    String NetworkError();

    /** The bytes the ESN identifies the device by. */
    byte[] values();

    String getSuffix();
}
