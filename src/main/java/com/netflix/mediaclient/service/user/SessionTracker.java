package com.netflix.mediaclient.service.user;

import android.content.Context;

import com.netflix.mediaclient.util.ExtLogger;

/**
 * The GUID of the current profile, kept in memory and in the preferences under the key that
 * Logger reads back at the next start ("useragent_current_profile_id").
 */
public final class SessionTracker {
    private static final String CURRENT_PROFILE_KEY = "useragent_current_profile_id";

    private final Context context;
    private String currentGuid;

    SessionTracker(Context context, com.netflix.mediaclient.service.ServiceLocator serviceLocator) {
        this.context = context;
    }

    public String getCurrentGuid() {
        return currentGuid;
    }

    /** A null GUID removes the stored one. */
    public void setCurrentGuid(String guid) {
        currentGuid = guid;
        ExtLogger.valueOf(context, CURRENT_PROFILE_KEY, guid);
    }

    public void clear() {
        setCurrentGuid(null);
    }
}
