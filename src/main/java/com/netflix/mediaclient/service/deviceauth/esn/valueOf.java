package com.netflix.mediaclient.service.deviceauth.esn;

/**
 * The ESN in use, once the device-auth agent has built it.
 */
public final class valueOf {
    private static volatile String activeEsn;

    private valueOf() {
    }

    /** The active ESN, or null before one is built. */
    public static String AuthFailureError() {
        return activeEsn;
    }

    public static void setActiveEsn(String esn) {
        activeEsn = esn;
    }
}
