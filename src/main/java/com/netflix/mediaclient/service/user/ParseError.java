package com.netflix.mediaclient.service.user;

import com.netflix.mediaclient.service.webclient.UserCredentialRegistry;

/**
 * The credentials of the current user: the MSL user id is the GUID of the current profile, as
 * the session tracker keeps it. This user signs in through MSL alone, so it has no web cookies.
 */
public final class ParseError implements ExtLogger, UserCredentialRegistry {
    private final SessionTracker sessionTracker;

    ParseError(SessionTracker sessionTracker) {
        this.sessionTracker = sessionTracker;
    }

    @Override
    public String NetworkError() {
        return sessionTracker.getCurrentGuid();
    }

    /** Makes the given id the current MSL user. */
    public void NetworkError(String userId) {
        sessionTracker.setCurrentGuid(userId);
    }

    @Override
    public String values() {
        return null;
    }

    @Override
    public String c_() {
        return null;
    }

    @Override
    public String AuthFailureError() {
        return null;
    }

    @Override
    public String valueOf() {
        return null;
    }

    @Override
    public boolean valueOf(removeIfExclusiveContext cookies) {
        return false;
    }
}
