package com.netflix.mediaclient.util;

import java.util.UUID;

/**
 * The DRM scheme the SDK uses.
 */
public final class EventSender {
    /** Widevine's scheme id. */
    public static final UUID JSONException = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);

    private EventSender() {
    }

    /** Asks the DRM for Widevine's software level (L3), before its ids are read. */
    public static void values(com.netflix.mediaclient.d.c.valueOf drm) {
        drm.valueOf("securityLevel", "L3");
    }

    /** Told a message about the device's DRM by the MSL client: logged. */
    public static void JSONException(android.content.Context context, String message) {
        com.netflix.mediaclient.NetworkError.debug("nf_drm", message);
    }
}
