package com.netflix.android.api.netflixsdk;

/**
 * The signed-in profile as the game sees it. Every field may be null.
 */
public class NetflixProfile {
    public String gamerProfileId;
    public String loggingId;
    public String netflixAccessToken;
    public Locale locale;
}
