package com.netflix.mediaclient.service.user;

import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;

/**
 * The MSL credentials of one user id.
 */
final class AuthFailureError$3 implements MSLUserCredentialRegistry {
    private final String userId;

    AuthFailureError$3(String userId) {
        this.userId = userId;
    }

    @Override
    public String NetworkError() {
        return userId;
    }
}
