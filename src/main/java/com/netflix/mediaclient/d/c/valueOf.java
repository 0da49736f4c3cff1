package com.netflix.mediaclient.d.c;

/**
 * The device's DRM (a MediaDrm of one scheme): its properties, and the provisioning request it
 * asks to have sent to its provisioning server.
 */
public interface valueOf {
    /** A byte-array property of the DRM, such as "deviceUniqueId". */
    byte[] values(String name);

    /** A string property of the DRM, such as "systemId" or "securityLevel". */
    String AuthFailureError(String name);

    void valueOf(String name, String value);

    void NetworkError();

    /** A provisioning request: the server URL and the opaque request data (as MediaDrm gives them). */
    public static class values {
        private final String defaultUrl;
        private final byte[] data;

        public values(String defaultUrl, byte[] data) {
            this.defaultUrl = defaultUrl;
            this.data = data;
        }

        public final String getDefaultUrl() {
            return defaultUrl;
        }

        public final byte[] getData() {
            return data;
        }
    }
}
