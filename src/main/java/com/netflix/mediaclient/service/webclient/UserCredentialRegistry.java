package com.netflix.mediaclient.service.webclient;

import com.netflix.mediaclient.service.user.removeIfExclusiveContext;

/**
 * The web credentials (cookies) of one user, for requests sent without MSL.
 */
public interface UserCredentialRegistry {
    /** The user id the credentials belong to. */
    String values();

    /** The NetflixId cookie. */
    String c_();

    /** The SecureNetflixId cookie. */
    String NetworkError();

    /** The cookie header built from both cookies. */
    String AuthFailureError();

    /** The cookie domain. */
    String valueOf();

    /** Replaces the credentials with the given cookies; true when they changed. */
    boolean valueOf(removeIfExclusiveContext cookies);
}
