package com.netflix.mediaclient.service.user;

/**
 * The web cookies of one user, as the cookie manager keeps them.
 */
public final class removeIfExclusiveContext {
    public final String userId;
    public final String netflixId;
    public final String secureNetflixId;

    public removeIfExclusiveContext(String userId, String netflixId, String secureNetflixId) {
        this.userId = userId;
        this.netflixId = netflixId;
        this.secureNetflixId = secureNetflixId;
    }
}
