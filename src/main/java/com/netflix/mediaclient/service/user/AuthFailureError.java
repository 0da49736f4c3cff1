package com.netflix.mediaclient.service.user;

import android.content.Context;

import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;
import com.netflix.mediaclient.service.webclient.UserCredentialRegistry;

/**
 * Static helpers of the user agent: the client-logging session of the current profile, and the
 * MSL and web credentials its requests are sent with.
 */
public final class AuthFailureError {
    /** The client-logging session of the current profile, or null when none is open. */
    private static Long profileSessionId;

    private AuthFailureError() {
    }

    /** Opens the profile's client-logging session, which lasts until the signed-in user changes. */
    static synchronized void valueOf(com.netflix.cl.model.event.session.ProfileGuid profileSession) {
        profileSessionId = com.netflix.cl.Logger.INSTANCE.startSession(profileSession);
    }

    /** The signed-in user changed: the profile's client-logging session ends. */
    public static synchronized void AuthFailureError() {
        com.netflix.cl.Logger.INSTANCE.endSession(profileSessionId);
        profileSessionId = null;
    }

    /** The user id signed in with the given user authentication data. */
    public static MSLUserCredentialRegistry valueOf(String userId, com.netflix.msl.j.NetworkError userAuthData, ExtLogger currentUser) {
        return new RequestUser(userId, userAuthData, currentUser);
    }

    /**
     * The MSL user a request is sent as: the given user id, or the current user's when none is
     * given, with the user authentication data to sign it in with (null when MSL holds its tokens).
     */
    static final class RequestUser implements MSLUserCredentialRegistry {
        private final String userId;
        private final com.netflix.msl.j.NetworkError userAuthData;
        private final ExtLogger currentUser;

        RequestUser(String userId, com.netflix.msl.j.NetworkError userAuthData, ExtLogger currentUser) {
            this.userId = userId;
            this.userAuthData = userAuthData;
            this.currentUser = currentUser;
        }

        @Override
        public String NetworkError() {
            return userId != null ? userId : currentUser.NetworkError();
        }
    }

    /**
     * The MSL credentials of one user id.
     */
    static final class MslUser implements MSLUserCredentialRegistry {
        private final String userId;

        MslUser(String userId) {
            this.userId = userId;
        }

        @Override
        public String NetworkError() {
            return userId;
        }
    }

    /**
     * The web credentials of one user, from the cookies the cookie manager keeps for them.
     */
    static final class CookieCredentials implements UserCredentialRegistry {
        private final Context context;
        private removeIfExclusiveContext cookies;

        CookieCredentials(Context context, removeIfExclusiveContext cookies) {
            this.context = context;
            this.cookies = cookies;
        }

        @Override
        public String values() {
            return cookies.netflixId;
        }

        @Override
        public String c_() {
            return cookies.secureNetflixId;
        }

        @Override
        public String NetworkError() {
            return cookies.userId;
        }

        @Override
        public String AuthFailureError() {
            return "NetflixId=" + cookies.netflixId + "; SecureNetflixId=" + cookies.secureNetflixId;
        }

        /** The cookies go to the host of each request: they have no domain of their own. */
        @Override
        public String valueOf() {
            return null;
        }

        @Override
        public boolean valueOf(removeIfExclusiveContext newCookies) {
            if (!removeContext.store(context, newCookies)) {
                return false;
            }
            cookies = newCookies;
            return true;
        }
    }
}
