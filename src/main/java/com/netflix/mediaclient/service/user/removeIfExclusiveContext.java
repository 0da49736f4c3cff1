package com.netflix.mediaclient.service.user;

import android.content.Context;
import android.os.Handler;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.servicemgr.interface_.user.User;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;
import com.netflix.mediaclient.util.ExtLogger;
import com.netflix.nfgsdk.internal.storage.NgpStoreApi;

/**
 * The web cookies of one user, as the cookie manager keeps them; and the user agent's answers to
 * its callers, each delivered on the agent's handler.
 */
public final class removeIfExclusiveContext {
    /**
     * True when another app signed the account out after this app last signed in (the time
     * loginUser and startSsoFlow record), so this app must follow with a shared logout.
     */
    static boolean values(Context context, NgpStoreApi.LogoutStoreBlob blob) {
        return blob != null
                && blob.sharedSignOutTime > ExtLogger.AuthFailureError(context, "pref_ngp_logout_serviced_time", 0L);
    }

    static void values(Handler handler, boolean loggedOut, UserAgent.SharedLogoutCheckCallback callback) {
        handler.post(() -> callback.onSharedLogoutCheckDone(loggedOut));
    }

    /** The answer to loginUser; user is the account now signed in, or null. */
    static void AuthFailureError(Handler handler, Status status, User user, UserAgentCallback callback) {
        com.netflix.mediaclient.NetworkError.debug("nf_userAgent", "login done %s user=%s", status, user);
        if (callback != null) {
            handler.post(() -> callback.onLoginComplete(status));
        }
    }

    /** The answer to selectProfile, with the current profile after it. */
    static void NetworkError(Handler handler, Status status, String message, UserProfile profile, UserAgentCallback callback) {
        if (callback != null) {
            handler.post(() -> callback.onProfileSelectionResult(status, profile, message));
        }
    }

    public final String userId;
    public final String netflixId;
    public final String secureNetflixId;

    public removeIfExclusiveContext(String userId, String netflixId, String secureNetflixId) {
        this.userId = userId;
        this.netflixId = netflixId;
        this.secureNetflixId = secureNetflixId;
    }
}
