package com.netflix.mediaclient.service.user;

import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;

/**
 * Static helpers of the user agent: the client-logging session of the current profile, and the
 * MSL credentials its start-up sends requests with.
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
        return new AuthFailureError$1(userId, userAuthData, currentUser);
    }
}
