package com.netflix.nfgsdk.internal.graphql.data;

import static com.netflix.nfgsdk.internal.graphql.data.OperationsTest.parse;
import static com.netflix.nfgsdk.internal.graphql.data.OperationsTest.variables;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.apollographql.apollo3.api.Optional;
import com.netflix.nfgsdk.internal.graphql.data.e.LoggingSchema;
import com.netflix.nfgsdk.internal.graphql.data.e.LoginCredentials;
import com.netflix.nfgsdk.internal.graphql.data.e.NGPProfileSwitchFailureReason;
import com.netflix.nfgsdk.internal.graphql.data.e.NGPSSOLoginFailureCause;
import com.netflix.nfgsdk.internal.graphql.data.fragment.AccountFields;
import com.netflix.nfgsdk.internal.graphql.data.fragment.ProfileFields;
import java.util.Map;
import org.junit.Test;

/**
 * The leaderboard, player-identity, account and login operations: each parses a response through
 * its own adapter() and writes the variables its document() declares.
 */
public class LeaderboardIdentityAccountOperationsTest {
    private static final String ACCOUNT = "{\"__typename\":\"Account\",\"ownerGuid\":\"g\",\"profiles\":[{\"__typename\":\"Profile\","
            + "\"guid\":\"p1\",\"userId\":\"u1\",\"name\":\"Ann\",\"isAccountOwner\":true,\"isKids\":false,\"isPinLocked\":false,"
            + "\"primaryLanguage\":\"en\",\"avatar\":{\"url\":\"https://a/1.png\"},\"publicIdentity\":{\"handle\":{\"fullHandle\":\"ann#1\"}},"
            + "\"publicIdentityConfiguration\":{\"__typename\":\"UPIConfiguration\",\"handleConfiguration\":{\"__typename\":"
            + "\"UPIHandleConfiguration\",\"handleMinLength\":3,\"handleMaxLength\":16,\"handlePattern\":\"x\",\"isHandleRequired\":true}}}]}";

    private static void assertAccount(AccountFields account) {
        assertEquals("g", account.getOwnerGuid());
        ProfileFields profile = account.getProfiles().get(0).getProfileFields();
        assertEquals("p1", profile.getGuid());
        assertEquals("ann#1", profile.getPublicIdentity().getHandle().getFullHandle());
        assertTrue(profile.getPublicIdentityConfiguration().getOnUPIConfiguration().getHandleConfiguration()
                .getOnUPIHandleConfiguration().isHandleRequired());
    }

    @Test
    public void refreshAccount() throws Exception {
        Logger op = new Logger(LoggingSchema.AVATAR_SIZE_320);
        assertAccount(parse(op, "{\"account\":" + ACCOUNT + "}").getAccount().getAccountFields());
        assertEquals("AVATAR_SIZE_320", variables(op).get("avatarDimension"));
    }

    @Test
    public void ssoLoginFailureCarriesCauseAndMessage() throws Exception {
        NgpSSOLoginMutation op = new NgpSSOLoginMutation("tok", LoggingSchema.AVATAR_SIZE_64, null);
        NgpSSOLoginMutation.NgpSSOLogin login = parse(op, "{\"ngpSSOLogin\":{\"__typename\":\"NGPSSOLoginFailure\","
                + "\"cause\":\"TOKEN_INVALID\",\"localizedString\":{\"value\":\"expired\"}}}").getNgpSSOLogin();
        assertNull(login.getOnNGPSSOLoginSuccess());
        assertEquals(NGPSSOLoginFailureCause.TOKEN_INVALID, login.getOnNGPSSOLoginFailure().getCause());
        assertEquals("expired", login.getOnNGPSSOLoginFailure().getLocalizedString().getValue());
        Map<?, ?> vars = variables(op);
        assertEquals("tok", vars.get("ssoToken"));
        assertTrue(vars.containsKey("locale"));
    }

    @Test
    public void login() throws Exception {
        ParseError op = new ParseError(new LoginCredentials("me@x", "pw", Optional.absent()), null, LoggingSchema.AVATAR_SIZE_320);
        ParseError.values login = parse(op, "{\"ngpLogin\":{\"__typename\":\"LoginSuccess\",\"account\":" + ACCOUNT + "}}").AuthFailureError();
        assertEquals("LoginSuccess", login.NetworkError());
        assertNull(login.values());
        assertAccount(login.valueOf().values().valueOf());
        ParseError.valueOf failure = parse(op, "{\"ngpLogin\":{\"__typename\":\"LoginFailure\",\"cause\":\"THROTTLING\"}}")
                .AuthFailureError().values();
        assertEquals(com.netflix.nfgsdk.internal.graphql.data.e.Logger.THROTTLING, failure.NetworkError());
        Map<?, ?> vars = variables(op);
        assertEquals("me@x", ((Map<?, ?>) vars.get("credentials")).get("userLoginId"));
        assertFalse(((Map<?, ?>) vars.get("credentials")).containsKey("countryCode"));
        assertNull(vars.get("recaptchaResult"));
    }

    @Test
    public void profileSwitch() throws Exception {
        ExtLogger op = new ExtLogger("p1", "");
        ExtLogger.ResourceLocationType success = parse(op, "{\"ngpProfileSwitch\":{\"__typename\":\"NGPProfileSwitchSuccess\","
                + "\"accessToken\":{\"token\":\"t\"},\"ngpProfile\":{\"id\":\"p1\",\"loggingId\":\"l1\"},\"ngpAuthenticatedUser\":{\"id\":\"u1\"}}}")
                .JSONException().NetworkError();
        assertEquals("t", success.AuthFailureError().JSONException());
        assertEquals("l1", success.values().JSONException());
        assertEquals("u1", success.JSONException().JSONException());
        ExtLogger.ServerError failure = parse(op, "{\"ngpProfileSwitch\":{\"__typename\":\"NGPProfileSwitchFailure\","
                + "\"reason\":\"PROFILE_ACCESS_PIN_INCORRECT\",\"localizedString\":null}}").JSONException().AuthFailureError();
        assertEquals(NGPProfileSwitchFailureReason.PROFILE_ACCESS_PIN_INCORRECT, failure.valueOf());
        assertNull(failure.JSONException());
        Map<?, ?> vars = variables(op);
        assertEquals("p1", vars.get("profileGuid"));
        assertEquals("", vars.get("profileAccessPin"));
    }
}
