package com.netflix.mediaclient.service.deviceauth.e;

/**
 * What the ESN is built from: the DRM's security level and unique device id, and the suffix.
 */
public final class EsnSource {
    public final Request securityLevel;
    public final byte[] uniqueDeviceId;
    public final String suffix;

    public EsnSource(Request securityLevel, byte[] uniqueDeviceId, String suffix) {
        this.securityLevel = securityLevel;
        this.uniqueDeviceId = uniqueDeviceId;
        this.suffix = suffix;
    }
}
