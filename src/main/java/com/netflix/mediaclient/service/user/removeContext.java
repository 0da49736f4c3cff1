package com.netflix.mediaclient.service.user;

import android.content.Context;
import android.os.Handler;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.util.ExtLogger;
import com.netflix.mediaclient.util.init;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Set;

/**
 * Tells the user agent's status listeners, on the agent's handler, of logins, logouts and
 * profile changes. An instance is the cookie manager: the web cookies of each user, kept in the
 * SDK's preferences for the device identity (ESN) they were issued to.
 */
public final class removeContext {
    private static final String COOKIES_KEY = "nf_user_cookies";
    private static final String COOKIES_ESN_KEY = "nf_user_cookies_esn";

    private final Context context;
    private final com.netflix.mediaclient.service.deviceauth.esn.AuthFailureError esn;

    removeContext(Context context, com.netflix.mediaclient.service.deviceauth.esn.AuthFailureError esn) {
        this.context = context;
        this.esn = esn;
    }

    /** Starts the manager: cookies kept for another ESN are dropped. */
    void values() {
        final String esnId = esn.getFullEsn();
        if (!init.AuthFailureError(esnId, ExtLogger.NetworkError(context, COOKIES_ESN_KEY, null))) {
            NetworkError();
            ExtLogger.valueOf(context, COOKIES_ESN_KEY, esnId);
        }
    }

    /** The user's cookies, or null when none are kept. */
    removeIfExclusiveContext values(String userId) {
        final JSONObject cookies = readCookies(context).optJSONObject(userId);
        if (cookies == null) {
            return null;
        }
        return new removeIfExclusiveContext(userId, cookies.optString("netflixId", null), cookies.optString("secureNetflixId", null));
    }

    /** Drops the cookies of every user. */
    void NetworkError() {
        ExtLogger.JSONException(context, COOKIES_KEY);
    }

    /** Keeps the cookies for their user; true when they differ from those kept before. */
    static synchronized boolean store(Context context, removeIfExclusiveContext cookies) {
        final JSONObject all = readCookies(context);
        final JSONObject old = all.optJSONObject(cookies.userId);
        if (old != null && init.AuthFailureError(old.optString("netflixId", null), cookies.netflixId)
                && init.AuthFailureError(old.optString("secureNetflixId", null), cookies.secureNetflixId)) {
            return false;
        }
        try {
            all.put(cookies.userId, new JSONObject().put("netflixId", cookies.netflixId).put("secureNetflixId", cookies.secureNetflixId));
        } catch (JSONException e) {
            return false;
        }
        ExtLogger.valueOf(context, COOKIES_KEY, all.toString());
        return true;
    }

    private static JSONObject readCookies(Context context) {
        try {
            return new JSONObject(ExtLogger.NetworkError(context, COOKIES_KEY, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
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
