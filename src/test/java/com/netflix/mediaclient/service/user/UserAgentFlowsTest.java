/*
 * Runs the user agent's flows against the SignedInUser server, calling the rule's methods by hand
 * so each test starts signed out and logs in only when it needs a user. Canned replies are queued
 * by operation name. Two recorders feed the shared heard list: callback records each call's
 * result, and listener records login, logout and profile-change events, so asserts check status
 * codes and arrival order. start() builds a new AgentManager over every agent started so far plus
 * the new ones, which models a next start of the user agent or adds the SSO agent over the same
 * MSL agent and server. opened() reads the SDK screen started last.
 */
package com.netflix.mediaclient.service.user;

import static com.netflix.mediaclient.service.AgentsForTests.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.netflix.android.api.netflixsdk.NetflixSdkState;
import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.Agent;
import com.netflix.mediaclient.service.AgentManager;
import com.netflix.mediaclient.service.AgentsForTests;
import com.netflix.mediaclient.service.BaseAgent;
import com.netflix.mediaclient.service.deviceauth.e.AccountData;
import com.netflix.mediaclient.service.webclient.model.leafs.game.login.NgpLoginConfigurationResponse;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;
import com.netflix.mediaclient.util.ExtLogger;
import com.netflix.nfgsdk.internal.PlatformClientContext;
import com.netflix.nfgsdk.internal.ProfileBuilder;
import com.netflix.nfgsdk.internal.a.b.AndroidKeyStoreForTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The user agent's jobs over the MSL agent and a local server that answers each operation: login,
 * profile switch and refresh, logout, the login configuration, the SSO login with the screen it
 * opens, and the SSO agent.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAgentFlowsTest {
    private final SignedInUser user = new SignedInUser();
    /**
     * Cleared after each login and between steps, so later asserts count only their own entries.
     */
    private final List<Object> heard = new CopyOnWriteArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private final PlatformClientContext context = AgentsForTests.clientContext(app);
    /**
     * The agent registered as "msl"; tests read and clear its stored credentials through it.
     */
    private com.netflix.mediaclient.service.msl.AuthFailureError msl;
    /**
     * Every agent started so far, so each new AgentManager can resolve earlier agents as
     * dependencies.
     */
    private final List<Agent> agents = new ArrayList<>();

    private final UserAgentCallback callback = new UserAgentCallback() {
        @Override public void onLoginComplete(Status status) { heard.add(status.JSONException()); }
        @Override public void onLogoutComplete(Status status, String message) { heard.add(status.JSONException()); }
        @Override public void onProfilesRefreshed(Status status) { heard.add(status.JSONException()); }
        // Three entries per result (status code, chosen profile's guid or null, message); with the
        // listener's profile change a selection gives four.
        @Override public void onProfileSelectionResult(Status status, UserProfile profile, String message) {
            heard.addAll(Arrays.asList(status.JSONException(), profile == null ? null : profile.getProfileGuid(), message));
        }
    };

    private final UserStatusListener listener = new UserStatusListener() {
        @Override public void onLogin() { heard.add("login"); }
        @Override public void onLogout(UserAgent.LogoutReason reason) { heard.add(reason); }
        @Override public void onProfileChange(boolean success) { heard.add("profile " + success); }
    };

    @Before
    public void startServerAndAgents() throws Exception {
        user.startSignedOut();
        // Taken from the user agent's own manager, so it is the instance the user agent talks to.
        msl = (com.netflix.mediaclient.service.msl.AuthFailureError) user.userAgent.agentManager.getService("msl");
        agents.addAll(Arrays.asList(user.agents));
        // Added before any login so the first login event is heard.
        user.userAgent.addListener(listener);
    }

    @After
    public void stopServer() {
        // Stops the local server that the rule's after() owns.
        user.after();
    }

    /** Starts the agents in order on a platform AgentManager over them and those started before. */
    private void start(BaseAgent... started) {
        // Added to the list first so the new manager sees the earlier agents; only the new ones
        // are passed to initInOrder.
        agents.addAll(Arrays.asList(started));
        AgentsForTests.initInOrder(new AgentManager(context, agents.toArray(new Agent[0])), started);
    }

    private void login() {
        login(SignedInUser.ACCOUNT);
    }

    private void login(String account) {
        // Waits for the listener's "login" rather than the callback, then clears heard so the
        // login's own entries are not counted later.
        user.login(account, callback);
        waitFor(() -> heard.contains("login"));
        heard.clear();
    }

    /** The SDK screen opened last: its activity, with the profile-gate reason or the error message it carries. */
    private String opened() {
        // A one-slot array because a lambda can only capture effectively final locals, yet must
        // store the intent it found.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so successive calls read
        // successive screens.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        // The class name after its last dot, then the "reason" extra if present, else the message
        // extra; a missing extra reads as "null", as in "SdkAuthActivity null".
        return next[0].getComponent().getShortClassName().replaceAll(".*\\.", "") + " "
                + (next[0].hasExtra("reason") ? next[0].getStringExtra("reason") : next[0].getStringExtra("status_code_should_display_message"));
    }

    @Test
    public void passwordLoginKeepsTheAccountAndHandsItsTokensToTheOwner() {
        assertFalse(user.userAgent.isUserLoggedIn());
        // A phone login sends its country code; a refusal leaves the user signed out.
        user.replies.put("ngpLogin", "{\"data\":{\"ngpLogin\":{\"__typename\":\"LoginFailure\",\"cause\":\"INCORRECT_PASSWORD\"}}}");
        // A phone number as login id with country code "FR"; the refused login yields two entries,
        // the first being ERROR_INCORRECT_PASSWORD.
        user.userAgent.loginUser(new LoginParams("0612", "bad", null, "FR", false, 5, "dev", "sec", NetworkError.SIZE_64), callback);
        waitFor(() -> heard.size() == 2);
        assertEquals(StatusCode.ERROR_INCORRECT_PASSWORD, heard.get(0));
        assertTrue(user.sent("ngpLogin").contains("\"userLoginId\":\"0612\",\"password\":\"bad\",\"countryCode\":\"FR\""));
        assertFalse(user.userAgent.isUserLoggedIn());

        heard.clear();
        login();
        // The email login has no country code, so none is sent.
        assertFalse(user.sent("ngpLogin").contains("countryCode"));
        assertEquals("G1", user.userAgent.getCurrentProfileGuid());
        // Both profiles of the account, G1 and G2, are kept.
        assertEquals(2, user.userAgent.getAllProfiles().length);
        // The gaming ids come with a profile switch.
        assertEquals(UserAgent.UserState.SignedInForceSelectProfile, user.userAgent.getUserState());
        // After login the MSL agent holds the owner's credentials.
        assertTrue(msl.hasCredentials("G1"));
        assertTrue(new AccountData().toString().startsWith("AccountData{ownerGuid='null'"));
    }

    @Test
    public void profileSwitchTakesTheGamingIdsOrKeepsTheProfileUnlessItsTokensAreGone() {
        // The chosen profile's PIN is kept in the encrypted preferences.
        AndroidKeyStoreForTests.install();
        login();
        user.replies.put("ngpProfileSwitch", "{\"data\":{\"ngpProfileSwitch\":{\"__typename\":\"NGPProfileSwitchSuccess\",\"accessToken\":{\"token\":\"T\"},"
                + "\"ngpProfile\":{\"id\":\"GP\",\"loggingId\":\"L\"},\"ngpAuthenticatedUser\":{\"id\":\"U\"}}}}");
        // No PIN is given; four entries: OK, "G2", a null message, then "profile true".
        user.userAgent.selectProfile("G2", null, callback);
        waitFor(() -> heard.size() == 4);
        assertEquals(Arrays.asList(StatusCode.OK, "G2", null, "profile true"), heard);
        // A missing PIN goes as an empty one.
        assertTrue(user.sent("ngpProfileSwitch").contains("\"profileGuid\":\"G2\",\"profileAccessPin\":\"\""));
        // The token from the switch reply is stored on the new current profile.
        assertEquals("T", user.userAgent.getCurrentProfile().getGamerAccessToken());
        assertEquals(UserAgent.UserState.SignedIn, user.userAgent.getUserState());
        assertTrue(msl.hasCredentials("G2"));

        heard.clear();
        user.replies.put("ngpProfileSwitch", "{\"data\":{\"ngpProfileSwitch\":{\"__typename\":\"NGPProfileSwitchFailure\","
                + "\"reason\":\"PROFILE_ACCESS_PIN_INCORRECT\",\"localizedString\":{\"value\":\"Wrong PIN\"}}}}");
        // A wrong PIN: the profile stays G2 and the user stays signed in, since MSL still holds
        // G2's tokens.
        user.userAgent.selectProfile("G1", "0000", callback);
        waitFor(() -> heard.size() == 4);
        assertEquals(Arrays.asList(StatusCode.PROFILE_ACCESS_PIN_INCORRECT, "G2", "Wrong PIN", "profile false"), heard);
        assertTrue(user.userAgent.isUserLoggedIn());

        // Without MSL tokens for the current profile, a refused switch signs the user out.
        heard.clear();
        // Clears the MSL agent's stored tokens, as the restart test does.
        msl.ParseError();
        user.userAgent.selectProfile("G1", "0000", callback);
        waitFor(() -> heard.size() == 5);
        // Five entries: the listener's MSL logout comes first, then the callback's status, a null
        // profile and "Wrong PIN", then "profile false".
        assertEquals(Arrays.asList(UserAgent.LogoutReason.MSL, com.netflix.mediaclient.android.app.NetworkError.shouldSample.JSONException(),
                null, "Wrong PIN", "profile false"), heard);
        assertFalse(user.userAgent.isUserLoggedIn());

        // An unknown profile fails before any request.
        heard.clear();
        // G9 is not in the account; the first of the four entries is that case's status code.
        user.userAgent.selectProfile("G9", null, callback);
        waitFor(() -> heard.size() == 4);
        assertEquals(com.netflix.mediaclient.android.app.NetworkError.getSession.JSONException(), heard.get(0));
    }

    @Test
    public void theNextStartRestoresTheCurrentProfileOnlyWithItsMslTokens() {
        login();
        // A new user agent over the same MSL agent restores G1 while its tokens are kept.
        assertEquals("G1", restarted().getCurrentProfileGuid());
        // The MSL agent forgets its users' tokens, as at a logout.
        msl.ParseError();
        // With the tokens gone the new agent still lists both profiles but has no current one.
        UserAgentImpl next = restarted();
        assertNull(next.getCurrentProfile());
        assertEquals(2, next.getAllProfiles().length);
    }

    /**
     * A new user agent depending on "msl", started on a manager over all agents so far.
     */
    private UserAgentImpl restarted() {
        UserAgentImpl next = new UserAgentImpl(context, new String[]{"msl"});
        start(next);
        return next;
    }

    @Test
    public void aStartWhoseAccountLostTheCurrentProfileAndTheOwnersStartsWithNone() {
        login();
        // The account now holds only the kids profile G2, so neither the current G1 nor the owner
        // is left.
        user.replies.put("RefreshAccount", "{\"data\":{\"account\":{\"__typename\":\"Account\",\"ownerGuid\":\"G1\",\"profiles\":[" + SignedInUser.KID + "]}}}");
        UserAgentImpl next = restarted();
        assertNull(next.getCurrentProfile());
        assertEquals(1, next.getAllProfiles().length);
    }

    @Test
    public void profileRefreshTakesTheServersProfiles() {
        login();
        // The refresh replaces the two known profiles with the server's single profile.
        user.replies.put("RefreshAccount", "{\"data\":{\"account\":{\"__typename\":\"Account\",\"ownerGuid\":\"G1\",\"profiles\":[" + SignedInUser.OWNER + "]}}}");
        user.userAgent.refreshProfiles(callback);
        waitFor(() -> heard.size() == 1);
        assertEquals(StatusCode.OK, heard.get(0));
        assertEquals(1, user.userAgent.getAllProfiles().length);
    }

    @Test
    public void logoutForgetsTheUserAndItsTokensWhateverTheServerAnswers() {
        login();
        // An UNKNOWN reason still yields OK and a UserInitiated logout.
        user.replies.put("NgpLogout", "{\"data\":{\"ngpLogout\":{\"reason\":\"UNKNOWN\"}}}");
        user.userAgent.logoutUser(callback);
        waitFor(() -> heard.size() == 2);
        assertEquals(Arrays.asList(StatusCode.OK, UserAgent.LogoutReason.UserInitiated), heard);
        assertFalse(user.userAgent.isUserLoggedIn());
        assertNull(user.userAgent.getCurrentProfile());
        // A reply to a request the signed-in user sent before the logout may still land: wait it out.
        waitFor(() -> !msl.hasCredentials("G1"));
        // With no user signed in, a logout is refused at once.
        heard.clear();
        // With no one signed in the callback still gets OK, and no listener event follows, so
        // heard holds one entry.
        user.userAgent.logoutUser(callback);
        waitFor(() -> heard.size() == 1);
        assertEquals(StatusCode.OK, heard.get(0));
    }

    @Test
    public void loginConfigurationNeedsItsCountriesAndIsKeptOnceFetched() {
        UserAgent.NgpLoginConfigCallback config = new UserAgent.NgpLoginConfigCallback() {
            @Override public void onLoginConfigSuccess(NgpLoginConfigurationResponse response) { heard.add(response.NetworkError.data.countries.get(0).code); }
            @Override public void onLoginConfigFail(Status status) { heard.add(status.JSONException()); }
        };
        // A reply without countries ends in NGP_LOGIN_CONFIG_BAD_RESPONSE.
        user.replies.put("ngpLoginConfiguration", "{\"data\":{\"ngpLoginConfiguration\":{}}}");
        user.userAgent.getNgpLoginConfiguration(config);
        waitFor(() -> heard.size() == 1);
        user.replies.put("ngpLoginConfiguration", "{\"data\":{\"ngpLoginConfiguration\":{},\"countries\":[{\"code\":\"FR\"}]}}");
        user.userAgent.getNgpLoginConfiguration(config);
        waitFor(() -> heard.size() == 2);
        // With no reply queued the third call still gets "FR", the configuration fetched by the
        // second call.
        user.replies.remove("ngpLoginConfiguration");
        user.userAgent.getNgpLoginConfiguration(config);
        waitFor(() -> heard.size() == 3);
        assertEquals(Arrays.asList(StatusCode.NGP_LOGIN_CONFIG_BAD_RESPONSE, "FR", "FR"), heard);
    }

    /** Another of the maker's apps, whose shared store holds the SSO token it left. */
    public static final class OtherApp extends ContentProvider {
        /**
         * The single value each query returns; the test sets it on the built instance.
         */
        String ssoBlob;
        @Override public boolean onCreate() { return true; }
        /**
         * The uri, selection and order are ignored; one value per row means the caller must ask
         * for exactly one column, or addRow throws.
         */
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[]{ssoBlob});
            return cursor;
        }
        /**
         * Writes are ignored: only queries are served.
         */
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    }

    @Test
    public void ssoLoginOpensTheProfileGateOrFallsBackToThePasswordFormOrAnErrorScreen() {
        // The MSL agent signed the last user out.
        login();
        user.userAgent.requestMslLogout();
        // Without a token left by another of the maker's apps, the password form opens: an app
        // signed otherwise is not one of them.
        ResolveInfo other = new ResolveInfo();
        // Registers a provider from package com.other.game as answering the discovery intent.
        other.providerInfo = new ProviderInfo();
        other.providerInfo.packageName = "com.other.game";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("com.netflix.android.action.ngpdiscover"), other);
        // Built under authority "com.other.game"; its blob holds the token sso1.
        Robolectric.buildContentProvider(OtherApp.class).create("com.other.game").get().ssoBlob = "{\"ssoToken\":\"sso1\"}";
        // At this point the other package is not signed like this app, so its token is not used:
        // the password form opens with no reason and no SSO login is sent.
        user.userAgent.startSsoFlow();
        assertEquals("SdkAuthActivity null", opened());
        assertNull(user.sent("ngpSSOLogin"));

        // Giving this app and com.other.game the same signature makes the other package one of the
        // maker's apps.
        Signature maker = new Signature("0102");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{maker};
        PackageInfo signed = new PackageInfo();
        signed.packageName = "com.other.game";
        signed.signatures = new Signature[]{maker};
        shadowOf(app.getPackageManager()).installPackage(signed);
        // Reply and expected screen: TOKEN_INVALID opens the password form, INELIGIBLE opens the
        // error screen with its message, and success opens the auth screen with reason
        // ssoTokenSignIn.
        String[][] cases = {
                {"{\"__typename\":\"NGPSSOLoginFailure\",\"cause\":\"TOKEN_INVALID\",\"localizedString\":null}", "SdkAuthActivity null"},
                {"{\"__typename\":\"NGPSSOLoginFailure\",\"cause\":\"INELIGIBLE\",\"localizedString\":{\"value\":\"Not here\"}}", "SdkErrorActivity Not here"},
                {"{\"__typename\":\"NGPSSOLoginSuccess\",\"account\":" + SignedInUser.ACCOUNT + "}", "SdkAuthActivity ssoTokenSignIn"}};
        for (String[] c : cases) {
            user.replies.put("ngpSSOLogin", "{\"data\":{\"ngpSSOLogin\":" + c[0] + "}}");
            user.userAgent.startSsoFlow();
            assertEquals(c[1], opened());
        }
        // The token sent is the one the other app's provider returns.
        assertTrue(user.sent("ngpSSOLogin").contains("\"ssoToken\":\"sso1\""));
        assertEquals("G1", user.userAgent.getCurrentProfileGuid());
        // The user signed in by SSO can log out.
        heard.clear();
        user.userAgent.logoutUser(callback);
        waitFor(() -> heard.contains(UserAgent.LogoutReason.UserInitiated));
        assertFalse(user.userAgent.isUserLoggedIn());
    }

    @Test
    public void ssoAgentCreatesTheTokenAfterLoginAndRenewsItAtTheNextStart() {
        // A ServerError agent depending on "user", started over the agents already running.
        start(new ServerError(context, new String[]{"user"}));
        // The created token contains a quote, so the renewal below can check its escaping.
        user.replies.put("createSSOToken", "{\"data\":{\"createSSOToken\":\"s\\\"1\"}}");
        login();
        // Waits until the created token is stored under the key nf_sso_token.
        waitFor(() -> "s\"1".equals(ExtLogger.NetworkError(app, "nf_sso_token", null)));

        // The next start renews the kept token, sent inside its string literal.
        user.replies.put("renewSSOToken", "{\"data\":{\"renewSSOToken\":{\"ssoToken\":\"sso-2\"}}}");
        // A second instance models the next start, which renews the stored token.
        start(new ServerError(context, new String[]{"user"}));
        waitFor(() -> "sso-2".equals(ExtLogger.NetworkError(app, "nf_sso_token", null)));
        // The token appears inside the GraphQL string literal with its quote escaped, then
        // JSON-escaped again in the request body.
        assertTrue(user.sent("renewSSOToken"), user.sent("renewSSOToken").contains("renewSSOToken(ssoToken: \\\"s\\\\\\\"1\\\")"));

        // A refused renewal creates a new token.
        user.replies.put("renewSSOToken", "{\"data\":{\"renewSSOToken\":{\"reason\":\"TOKEN_INVALID\"}}}");
        user.replies.put("createSSOToken", "{\"data\":{\"createSSOToken\":\"sso-3\"}}");
        // A refused renewal leads the agent to create a token, and sso-3 is stored.
        start(new ServerError(context, new String[]{"user"}));
        waitFor(() -> "sso-3".equals(ExtLogger.NetworkError(app, "nf_sso_token", null)));
    }

    /**
     * The SDK's profile state takes its locale from the current profile's language, split into one to
     * three parts; Chinese languages get the Traditional script in the listed regions, else Simplified.
     */
    @Test
    public void sdkProfileLocaleComesFromTheProfileLanguage() {
        // Before any login there is no current profile.
        NetflixSdkState state = ProfileBuilder.INSTANCE.buildProfile(user.userAgent, new NetflixSdkState(null, null));
        assertNull(state.currentProfile);
        // Each case: language sent, then the expected locale language, country and variant; a
        // four-part tag like "en-US-POSIX-x" leaves all three null.
        String[][] cases = {{"zh-tw", "zh-Hant", "tw", null}, {"yue", "yue-Hans", null, null},
                {"en-US-POSIX", "en", "US", "POSIX"}, {"en-US-POSIX-x", null, null, null}};
        for (String[] c : cases) {
            // Swaps the owner's "fr" for the case's language and logs in again.
            login(SignedInUser.ACCOUNT.replace("\"primaryLanguage\":\"fr\"", "\"primaryLanguage\":\"" + c[0] + "\""));
            NetflixSdkState previous = state;
            state = ProfileBuilder.INSTANCE.buildProfile(user.userAgent, previous);
            // Each build moves the previous current profile into previousProfile.
            assertEquals(previous.currentProfile, state.previousProfile);
            assertEquals(c[0], Arrays.asList(c[1], c[2], c[3]), Arrays.asList(state.currentProfile.locale.language,
                    state.currentProfile.locale.country, state.currentProfile.locale.variant));
        }
    }
}
