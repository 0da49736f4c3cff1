/*
 * Builds the request that sends a batch of events, so callers get one type whatever transport is
 * in use. If mslStore.Request$ResourceLocationType() is true, it builds an MSL AuthFailureError.
 * Otherwise it builds a NetworkError from this package with the context. In both cases it attaches
 * the user's credential registry when one is found for userId, and a request with no registry is
 * still returned.
 */
package com.netflix.mediaclient.service.d.d.e;

import android.content.Context;

import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.mediaclient.service.webclient.UserCredentialRegistry;

public final class Request {
    private com.netflix.mediaclient.service.msl.MslRegistry mslStore;
    private UserAgent userAgent;

    public Request(com.netflix.mediaclient.service.msl.MslRegistry values, UserAgent userAgent) {
        mslStore = values;
        this.userAgent = userAgent;
    }

    public final com.netflix.mediaclient.c.valueOf JSONException(Context context, String userId, String eventsId, String session, com.netflix.mediaclient.service.d.d.AuthFailureError listener) {
        com.netflix.mediaclient.c.valueOf r;
        // If this returns false and getUserCredentialRegistry(userId) returns null, the result is
        // a NetworkError with no credentials set.
        if (mslStore.Request$ResourceLocationType()) {
            AuthFailureError authFailureError = new AuthFailureError(eventsId, session, listener);
            // This branch reads userAgent without the null check used in the else branch.
            MSLUserCredentialRegistry mslUserCredentialRegistry = userAgent.getMSLUserCredentialRegistry(userId);
            if (mslUserCredentialRegistry != null) {
                authFailureError.values(mslUserCredentialRegistry);
            }
            r = authFailureError;
        } else {
            NetworkError networkError = new NetworkError(context, eventsId, session, listener);
            UserAgent userAgent1 = userAgent;
            UserCredentialRegistry userCredentialRegistry = null;
            // A null userAgent leaves the credentials null, so none are attached.
            if (userAgent1 != null) {
                userCredentialRegistry = userAgent1.getUserCredentialRegistry(userId);
            }
            if (userCredentialRegistry != null) {
                networkError.JSONException(userCredentialRegistry);
            }
            r = networkError;
        }
        return r;
    }
}
