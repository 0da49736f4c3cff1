package com.netflix.mediaclient.service.user.a;

import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;

/**
 * Builds the user agent's logout request, sent as the given MSL user.
 */
public final class ParseError {
    /** The callback may be null. */
    public static LogoutRequest JSONException(MSLUserCredentialRegistry user, LogoutRequest.LogoutCallback callback) {
        final LogoutRequest request = new LogoutRequest(callback);
        request.values(user);
        return request;
    }
}
