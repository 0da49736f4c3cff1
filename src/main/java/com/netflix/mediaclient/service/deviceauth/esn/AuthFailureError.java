package com.netflix.mediaclient.service.deviceauth.esn;

/**
 * The device's ESN.
 */
public interface AuthFailureError {
    /** The full ESN. */
    String getFullEsn();

    /** The ESN without its digest and suffix: prefix, "PRV-", device type and level. */
    String ServerError();

    /** The bytes the ESN identifies the device by. */
    byte[] getEsnBytes();

    String getSuffix();
}
