package com.netflix.mediaclient.util;

/**
 * The last user the MSL agent held tokens for: the user id, then the two parts of the credentials
 * MSL re-authenticates that user with (null where MSL keeps none).
 */
public final class LastMslUser {
    public final String userId;
    public final String credential;
    public final String secureCredential;

    public LastMslUser(String userId, String credential, String secureCredential) {
        this.userId = userId;
        this.credential = credential;
        this.secureCredential = secureCredential;
    }
}
