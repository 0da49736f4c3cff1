package com.netflix.mediaclient.d.c;

/**
 * DRM provisioning through the app's own provisioning provider instead of the DRM server.
 */
public final class AuthFailureError {
    private AuthFailureError() {
    }

    /** A provisioning request the provisioning provider answers. */
    public static final class AuthFailureError_2 extends valueOf.values {
        public AuthFailureError_2(String defaultUrl, byte[] data) {
            super(defaultUrl, data);
        }
    }
}
