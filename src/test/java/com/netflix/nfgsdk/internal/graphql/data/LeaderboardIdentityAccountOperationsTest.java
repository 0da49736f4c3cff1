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
import java.util.Arrays;
import java.util.List;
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

    private static final String ENTRY = "\"position\":3,\"rank\":2,\"statValue\":100,\"player\":{\"__typename\":\"NGPPlayer\","
            + "\"id\":\"p\",\"publicIdentity\":{\"__typename\":\"PublicIdentity\",\"handle\":{\"fullHandle\":\"x#1\"}}}";

    /** A leaderboard whose field (topEntries, moreEntries ...) holds one page with one entry. */
    private static String leaderboard(String field) {
        return "{\"ngpLeaderboard\":{\"__typename\":\"NGPLeaderboard\",\"name\":\"lb\",\"" + field + "\":{\"__typename\":"
                + "\"NGPLeaderboard_EntriesConnection\",\"pageInfo\":{\"__typename\":\"PageInfo\",\"hasNextPage\":true,"
                + "\"hasPreviousPage\":false,\"startCursor\":\"a\",\"endCursor\":\"b\"},\"edges\":[{\"node\":{\"__typename\":"
                + "\"NGPLeaderboard_Entry\"," + ENTRY + "}}]}}}";
    }

    private static void assertEntries(com.netflix.nfgsdk.internal.graphql.data.fragment.ServerError entries) {
        assertEquals("b", entries.getPageInfo().getPageInfo().getEndCursor());
        com.netflix.nfgsdk.internal.graphql.data.fragment.ParseError entry = entries.getEdges().get(0).getNode().getLeaderboardEntry();
        assertEquals(3, entry.getPosition());
        assertEquals("x#1", entry.getPlayer().getPublicUser().getPublicIdentity().getHandle().getFullHandle());
    }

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

    @Test
    public void leaderboardInfo() throws Exception {
        values op = new values("lb");
        values.NetworkError leaderboard = parse(op, "{\"ngpLeaderboard\":{\"__typename\":\"NGPLeaderboard\",\"name\":\"lb\","
                + "\"totalPlayerEntries\":42}}").valueOf();
        assertEquals(Integer.valueOf(42), leaderboard.JSONException().values());
        assertNull(parse(op, "{\"ngpLeaderboard\":{\"__typename\":\"NGPLeaderboard_NotFoundError\"}}").valueOf().JSONException());
        assertEquals("lb", variables(op).get("leaderboardName"));
    }

    @Test
    public void leaderboardTopEntries() throws Exception {
        Request.ResourceLocationType op = new Request.ResourceLocationType("lb", 10);
        assertEntries(parse(op, leaderboard("topEntries")).getNgpLeaderboard().getOnNGPLeaderboard().getTopEntries().getLeaderboardEntries());
        assertEquals(10, ((Number) variables(op).get("maxEntries")).intValue());
    }

    @Test
    public void leaderboardMoreEntriesForward() throws Exception {
        Request op = new Request("lb", 5, "a");
        assertEntries(parse(op, leaderboard("moreEntries")).getNgpLeaderboard().getOnNGPLeaderboard().getMoreEntries().getLeaderboardEntries());
        Map<?, ?> vars = variables(op);
        assertEquals(5, ((Number) vars.get("first")).intValue());
        assertEquals("a", vars.get("after"));
    }

    @Test
    public void leaderboardMoreEntriesBackward() throws Exception {
        AuthFailureError op = new AuthFailureError("lb", 5, null);
        assertEntries(parse(op, leaderboard("moreEntries")).valueOf().JSONException().JSONException().AuthFailureError());
        Map<?, ?> vars = variables(op);
        assertEquals(5, ((Number) vars.get("last")).intValue());
        assertTrue(vars.containsKey("before"));
    }

    @Test
    public void leaderboardPlayerCenteredEntries() throws Exception {
        NoConnectionError op = new NoConnectionError("lb", 7);
        assertEntries(parse(op, leaderboard("playerCentricEntries")).getNgpLeaderboard().getOnNGPLeaderboard().getPlayerCentricEntries()
                .getLeaderboardEntries());
        assertEquals(7, ((Number) variables(op).get("maxEntries")).intValue());
    }

    @Test
    public void currentPlayerEntryReadsTheEntryOnlyForAnEntryType() throws Exception {
        JSONException op = new JSONException("lb");
        JSONException.CurrentPlayerEntry entry = parse(op, "{\"ngpLeaderboard\":{\"__typename\":\"NGPLeaderboard\",\"name\":\"lb\","
                + "\"currentPlayerEntry\":{\"__typename\":\"NGPLeaderboard_Entry\"," + ENTRY + "}}}").JSONException().NetworkError().values();
        assertEquals(2, entry.JSONException().getRank());
        JSONException.CurrentPlayerEntry missing = parse(op, "{\"ngpLeaderboard\":{\"__typename\":\"NGPLeaderboard\",\"name\":\"lb\","
                + "\"currentPlayerEntry\":{\"__typename\":\"NGPLeaderboard_EntryNotFoundError\"}}}").JSONException().NetworkError().values();
        assertEquals("NGPLeaderboard_EntryNotFoundError", missing.AuthFailureError());
        assertNull(missing.JSONException());
        assertEquals("lb", variables(op).get("leaderboardName"));
    }

    @Test
    public void publicUsers() throws Exception {
        send op = new send(Arrays.asList("u1", "u2"));
        List<send.NgpPublicUser> users = parse(op, "{\"ngpPublicUsers\":[{\"__typename\":\"NGPPublicUser\",\"id\":\"u1\","
                + "\"publicIdentity\":{\"__typename\":\"PublicIdentity\",\"handle\":{\"fullHandle\":\"one#1\"}}},"
                + "{\"__typename\":\"NGPPublicUserNotFoundError\",\"userId\":\"u2\",\"localizedDescription\":{\"value\":\"gone\"}}]}")
                .getNgpPublicUsers();
        assertEquals("one#1", users.get(0).getOnNGPPublicUser().getPublicIdentity().getHandle().getFullHandle());
        assertNull(users.get(1).getOnNGPPublicUser());
        assertEquals("gone", users.get(1).getOnNGPPublicUserNotFoundError().getLocalizedDescription().getValue());
        assertEquals(Arrays.asList("u1", "u2"), variables(op).get("userIds"));
    }

    @Test
    public void handleAvailability() throws Exception {
        reinitForVppa op = new reinitForVppa("ann");
        reinitForVppa.UpiHandleAvailability outcome = parse(op, "{\"upiHandleAvailability\":{\"__typename\":\"UPIHandleAvailable\","
                + "\"localizedDescription\":{\"__typename\":\"LocalizedString\",\"value\":\"free\"}}}").getUpiHandleAvailability();
        assertNull(outcome.getOnUPIHandleUnavailableError());
        assertEquals("free", outcome.getOnUPIHandleAvailable().getLocalizedDescription().getLocalizedStringFields().NetworkError());
        assertEquals("ann", variables(op).get("handle"));
    }

    @Test
    public void setHandle() throws Exception {
        SetHandleMutation op = new SetHandleMutation("ann");
        SetHandleMutation.UpiSetHandle outcome = parse(op, "{\"handle\":{\"__typename\":\"UPISetHandleSuccess\","
                + "\"handle\":{\"fullHandle\":\"ann#7\"}}}").getHandle();
        assertEquals("ann#7", outcome.getOnSevered().getHandle().getFullHandle());
        assertNull(outcome.getOnEsn());
        assertEquals("ann", variables(op).get("handle"));
    }
}
