package com.netflix.mediaclient.service.user;

/** The account the local server signs users in with: owner G1, and G2, a kids profile with its optional fields null. */
final class UserModelsTest {
    static final String OWNER = "{\"__typename\":\"Profile\",\"guid\":\"G1\",\"userId\":\"U1\",\"name\":\"Ann\","
            + "\"isAccountOwner\":true,\"isKids\":false,\"isPinLocked\":true,\"primaryLanguage\":\"fr\","
            + "\"avatar\":{\"url\":\"http://a/1.png\"},\"publicIdentity\":{\"handle\":{\"fullHandle\":\"ann#1\"}},"
            + "\"publicIdentityConfiguration\":{\"__typename\":\"UPIConfiguration\",\"onUPIConfiguration\":null,"
            + "\"handleConfiguration\":{\"__typename\":\"UPIHandleConfiguration\",\"handleMinLength\":3,"
            + "\"handleMaxLength\":16,\"handlePattern\":\"[a-z]+\",\"isHandleRequired\":true}}}";
    static final String KID = "{\"__typename\":\"Profile\",\"guid\":\"G2\",\"userId\":\"U2\",\"name\":\"Kid\","
            + "\"isAccountOwner\":null,\"isKids\":true,\"isPinLocked\":null,\"primaryLanguage\":null,\"avatar\":null,"
            + "\"publicIdentity\":null,\"publicIdentityConfiguration\":{\"__typename\":\"FeatureUnavailable\",\"reason\":\"x\"}}";
    static final String ACCOUNT = "{\"ownerGuid\":\"G1\",\"profiles\":[" + OWNER + "," + KID + "]}";

    private UserModelsTest() {
    }
}
