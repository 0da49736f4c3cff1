package com.netflix.mediaclient.service.user;

import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;

/**
 * The MSL user a request is sent as: the given user id, or the current user's when none is given,
 * with the user authentication data to sign it in with (null when MSL holds its tokens).
 */
final class AuthFailureError$1 implements MSLUserCredentialRegistry {
    private final String userId;
    private final com.netflix.msl.j.NetworkError userAuthData;
    private final ExtLogger currentUser;

    AuthFailureError$1(String userId, com.netflix.msl.j.NetworkError userAuthData, ExtLogger currentUser) {
        this.userId = userId;
        this.userAuthData = userAuthData;
        this.currentUser = currentUser;
    }

    @Override
    public String NetworkError() {
        return userId != null ? userId : currentUser.NetworkError();
    }
}
