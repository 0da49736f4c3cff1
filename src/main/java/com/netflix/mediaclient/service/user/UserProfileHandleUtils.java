package com.netflix.mediaclient.service.user;

import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;
import com.netflix.mediaclient.servicemgr.interface_.user.HandleConfiguration;

/**
 * The game-handle rule for profiles.
 */
public final class UserProfileHandleUtils {
    private UserProfileHandleUtils() {
    }

    /** True when the server requires a handle for the profile and it has none yet. */
    public static boolean needsHandle(UserProfile profile) {
        final HandleConfiguration config = profile.getHandleConfiguration();
        final String handle = profile.getFullHandle();
        return config != null && config.isHandleRequired() && (handle == null || handle.isEmpty());
    }
}
