package com.netflix.mediaclient.d.c;

/**
 * DRM provisioning: the request a DRM system asks to have sent to its provisioning server.
 */
public final class valueOf {
    private valueOf() {
    }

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
