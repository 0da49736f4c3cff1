package com.netflix.mediaclient.service.user;

import android.os.Handler;

import com.netflix.mediaclient.android.app.Status;

import java.util.Set;

/**
 * Tells the user agent's status listeners, on the agent's handler, of logins, logouts and
 * profile changes.
 */
public final class removeContext {
    static void JSONException(Handler handler, Set<UserStatusListener> listeners) {
        handler.post(() -> {
            for (UserStatusListener listener : listeners) {
                listener.onLogin();
            }
        });
    }

    static void valueOf(Handler handler, Set<UserStatusListener> listeners, UserAgent.LogoutReason reason) {
        handler.post(() -> {
            for (UserStatusListener listener : listeners) {
                listener.onLogout(reason);
            }
        });
    }

    /** onProfileChange gets whether the selection succeeded. */
    static void valueOf(Handler handler, Set<UserStatusListener> listeners, Status status) {
        handler.post(() -> {
            for (UserStatusListener listener : listeners) {
                listener.onProfileChange(status.NetworkError());
            }
        });
    }
}
