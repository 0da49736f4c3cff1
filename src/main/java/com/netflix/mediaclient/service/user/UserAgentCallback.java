package com.netflix.mediaclient.service.user;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;

/**
 * The answer to one user-agent request (login, logout, profile selection, profile refresh),
 * delivered on the user agent's handler. A caller implements the member of the request it made.
 */
public interface UserAgentCallback {
    default void onLoginComplete(Status status) {
    }

    /** message is the server's message, or null. */
    default void onLogoutComplete(Status status, String message) {
    }

    /** profile is the current profile after the request; message is the server's, or null. */
    default void onProfileSelectionResult(Status status, UserProfile profile, String message) {
    }

    default void onProfilesRefreshed(Status status) {
    }
}
