package com.netflix.mediaclient.service.user;

import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;

/**
 * Builds the MSL credentials the user agent's start-up sends its requests with.
 */
public final class AuthFailureError {
    private AuthFailureError() {
    }

    /** The user id signed in with the given user authentication data. */
    public static MSLUserCredentialRegistry valueOf(String userId, com.netflix.msl.j.NetworkError userAuthData, ExtLogger currentUser) {
        return new AuthFailureError$1(userId, userAuthData, currentUser);
    }
}
