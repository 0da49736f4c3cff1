/*
 * Holds the values of one login request: credentials, a one-time token, country code, profile
 * limit and avatar size. The constructor stores some arguments under other names, and the getters
 * return the stored values unchanged.
 */
package com.netflix.mediaclient.service.user;

public class LoginParams {
    private int maxNumProfiles;
    /**
     * One of the avatar sizes from the NetworkError enum.
     */
    private NetworkError avatarSize;
    private String token;
    private String username;
    private String password;
    private String deviceId;
    private String secret;
    private String countryCode;

    /**
     * isUmaLogin is not stored. The oneTimeToken is kept as the token,
     * serviceToken as the device id and tokenVersion as the secret.
     */
    public LoginParams(String username, String password, String oneTimeToken,
                       String countryCode, boolean isUmaLogin,
                       int maxNumProfiles, String serviceToken,
                       String tokenVersion, NetworkError avatarSize) {
        this.username = username;
        this.password = password;
        this.token = oneTimeToken;
        this.maxNumProfiles = maxNumProfiles;
        this.deviceId = serviceToken;
        this.secret = tokenVersion;
        this.avatarSize = avatarSize;
        this.countryCode = countryCode;
    }

    public final String getUsername() {
        return this.username;
    }

    public final String getPassword() {
        return this.password;
    }

    public final String getToken() {
        return this.token;
    }

    /**
     * The stored int is widened to long on return.
     */
    public final long getMaxNumProfiles() {
        return this.maxNumProfiles;
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    public final String getSecret() {
        return this.secret;
    }

    /** The country of a phone login, or null. */
    public final String getCountryCode() {
        return this.countryCode;
    }

    public final NetworkError getAvatarSize() {
        return this.avatarSize;
    }
}
