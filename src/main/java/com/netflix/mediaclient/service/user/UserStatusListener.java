package com.netflix.mediaclient.service.user;

/**
 * Told by the user agent when a user logs in or out and when the current profile changes.
 * The user agent calls these on its handler's thread.
 */
public interface UserStatusListener {
    void onLogin();

    void onLogout(UserAgent.LogoutReason reason);

    /** success is false when the profile selection failed. */
    void onProfileChange(boolean success);
}
