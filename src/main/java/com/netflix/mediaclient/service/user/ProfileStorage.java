package com.netflix.mediaclient.service.user;

import android.content.Context;

/**
 * The PINs of the profiles selected on this device, one per profile GUID, kept in the SDK's
 * encrypted preferences.
 */
final class ProfileStorage {
    private static final String KEY_PREFIX = "useragent_profile_pin_";

    private final com.netflix.mediaclient.util.Logger preferences;

    ProfileStorage(Context context) {
        preferences = new com.netflix.mediaclient.util.Logger(context);
    }

    /** A null PIN is stored as an empty one. */
    void put(String guid, String pin) {
        preferences.values(KEY_PREFIX + guid, pin == null ? "" : pin);
    }

    /** The stored PIN, or null when none was stored for the profile. */
    String getPin(String guid) {
        return preferences.values(KEY_PREFIX + guid);
    }
}
