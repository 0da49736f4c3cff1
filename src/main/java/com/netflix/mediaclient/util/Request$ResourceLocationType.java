package com.netflix.mediaclient.util;

/**
 * The last user the MSL agent held tokens for: the user id, then the two parts of the credentials
 * MSL re-authenticates that user with (null where MSL keeps none).
 */
public final class Request$ResourceLocationType {
    public final String values;
    public final String valueOf;
    public final String AuthFailureError;

    public Request$ResourceLocationType(String userId, String credential, String secureCredential) {
        this.values = userId;
        this.valueOf = credential;
        this.AuthFailureError = secureCredential;
    }
}
