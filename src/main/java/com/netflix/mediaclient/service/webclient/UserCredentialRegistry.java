package com.netflix.mediaclient.service.webclient;

import com.netflix.mediaclient.service.user.removeIfExclusiveContext;

/**
 * The web credentials (cookies) of one user, for requests sent without MSL.
 */
public interface UserCredentialRegistry {
    /** The NetflixId cookie. */
    String values();

    /** The SecureNetflixId cookie. */
    String c_();

    /** The user id the credentials belong to (as MSLUserCredentialRegistry.NetworkError). */
    String NetworkError();

    String AuthFailureError();

    /** The cookie domain. */
    String valueOf();

    /** Replaces the credentials with the given cookies; true when they changed. */
    boolean valueOf(removeIfExclusiveContext cookies);
}
