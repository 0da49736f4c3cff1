package com.netflix.mediaclient.service.deviceauth.esn;

/**
 * The device's ESN.
 */
public interface AuthFailureError {
    String getFullEsn();

    /** The ESN without its digest and suffix: prefix, "PRV-", device type and level. */
    String ServerError();

    byte[] getEsnBytes();

    String getSuffix();
}
