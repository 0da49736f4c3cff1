package com.netflix.mediaclient.service.deviceauth.e;

/**
 * The Widevine security level of the device's DRM, as MediaDrm's "securityLevel" property names it.
 */
public enum Request {
    WIDEVINE_L1("L1"),
    WIDEVINE_L3("L3");

    private final String level;

    Request(String level) {
        this.level = level;
    }

    /** The level named by the property value, or null for an unknown one. */
    public static Request NetworkError(String level) {
        for (Request r : values()) {
            if (r.level.equals(level)) {
                return r;
            }
        }
        return null;
    }
}
