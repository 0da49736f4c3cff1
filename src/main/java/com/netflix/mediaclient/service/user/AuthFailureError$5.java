package com.netflix.mediaclient.service.user;

import android.content.Context;

import com.netflix.mediaclient.service.webclient.UserCredentialRegistry;

/**
 * The web credentials of one user, from the cookies the cookie manager keeps for them.
 */
final class AuthFailureError$5 implements UserCredentialRegistry {
    private final Context context;
    private removeIfExclusiveContext cookies;

    AuthFailureError$5(Context context, removeIfExclusiveContext cookies) {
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
