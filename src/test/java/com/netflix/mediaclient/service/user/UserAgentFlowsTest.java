package com.netflix.mediaclient.service.user;

import static com.netflix.mediaclient.service.AgentsForTests.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netflix.android.api.netflixsdk.NetflixSdkState;
import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.net.ConnectionFactory;
import com.netflix.mediaclient.service.Agent;
import com.netflix.mediaclient.service.AgentManager;
import com.netflix.mediaclient.service.AgentsForTests;
import com.netflix.mediaclient.service.BaseAgent;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;
import com.netflix.mediaclient.util.ExtLogger;
import com.netflix.nfgsdk.internal.PlatformClientContext;
import com.netflix.nfgsdk.internal.ProfileBuilder;
import com.netflix.nfgsdk.internal.storage.NgpStoreApi;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The user agent's jobs over the MSL agent and a local server that answers each operation:
 * login, profile switch, logout, SSO login and the SSO agent.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAgentFlowsTest {
    private static final String ACCOUNT = "{\"__typename\":\"Account\"," + UserModelsTest.ACCOUNT.substring(1);

    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private final List<Object> heard = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private PlatformClientContext context;
    private com.netflix.mediaclient.service.msl.AuthFailureError msl;
    private UserAgentImpl userAgent;
    private NgpStoreApi store;
    private final List<Agent> agents = new CopyOnWriteArrayList<>();

    private final UserAgentCallback callback = new UserAgentCallback() {
        @Override public void onLoginComplete(Status status) { heard.add(status.JSONException()); }
        @Override public void onLogoutComplete(Status status, String message) { heard.add(status.JSONException()); }
        @Override public void onProfileSelectionResult(Status status, UserProfile profile, String message) {
            heard.add(status.JSONException());
            heard.add(profile == null ? null : profile.getProfileGuid());
        }
    };

    private final UserStatusListener listener = new UserStatusListener() {
        @Override public void onLogin() { heard.add("login"); }
        @Override public void onLogout(UserAgent.LogoutReason reason) { heard.add(reason); }
        @Override public void onProfileChange(boolean success) { heard.add("profile " + success); }
    };

    @Before
    public void startServerAndAgents() throws Exception {
        server = AgentsForTests.answeringServer(replies, null);
        Context app = RuntimeEnvironment.getApplication();
        ExtLogger.valueOf(app, com.netflix.mediaclient.service.c.valueOf.BASE_URL_KEY, "http://127.0.0.1:" + server.getAddress().getPort());
        context = UserResponsesTest.context();
        msl = new com.netflix.mediaclient.service.msl.AuthFailureError(context, new com.netflix.mediaclient.service.deviceauth.e.values(), new String[]{"network"});
        userAgent = new UserAgentImpl(context, new String[]{"msl"});
        start(new com.netflix.mediaclient.service.c.valueOf(context, new String[0], new ConnectionFactory(app)), msl,
                new com.netflix.mediaclient.service.d.LoggingAgent(context, com.netflix.mediaclient.service.d.LoggerBootstrap.startLogger(app), new String[0]),
                new com.netflix.mediaclient.service.e.valueOf(context, new String[]{"user"}), userAgent);
        userAgent.addListener(listener);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Starts the agents in order on a platform AgentManager over them and those started before. */
    private void start(BaseAgent... started) {
        agents.addAll(Arrays.asList(started));
        AgentManager manager = new AgentManager(context, agents.toArray(new Agent[0]));
        if (store == null) store = manager.getNgpStoreApi();
        for (BaseAgent agent : started) {
            agent.setAgentManager(manager);
            agent.init(new com.netflix.mediaclient.service.JSONException() {
                @Override public void AuthFailureError(Agent a, Status status) { }
            });
            waitFor(agent::Request$ResourceLocationType);
        }
    }


    private void login() {
        login(ACCOUNT);
    }

    private void login(String account) {
        replies.put("ngpLogin", "{\"data\":{\"ngpLogin\":{\"__typename\":\"LoginSuccess\",\"account\":" + account + "}}}");
        userAgent.loginUser(new LoginParams("a@b.c", "pw", null, null, false, 5, "dev", "sec", NetworkError.SIZE_64), callback);
        waitFor(() -> heard.contains("login"));
        heard.clear();
    }

    @Test
    public void passwordLoginKeepsTheAccountAndHandsItsTokensToTheOwner() {
        assertFalse(userAgent.isUserLoggedIn());
        replies.put("ngpLogin", "{\"data\":{\"ngpLogin\":{\"__typename\":\"LoginFailure\",\"cause\":\"INCORRECT_PASSWORD\"}}}");
        userAgent.loginUser(new LoginParams("a@b.c", "bad", null, null, false, 5, "dev", "sec", NetworkError.SIZE_64), callback);
        waitFor(() -> heard.size() == 2);
        assertEquals(StatusCode.ERROR_INCORRECT_PASSWORD, heard.get(0));
        assertFalse(userAgent.isUserLoggedIn());

        heard.clear();
        login();
        assertEquals("G1", userAgent.getCurrentProfileGuid());
        assertEquals(2, userAgent.getAllProfiles().length);
        // The gaming ids come with a profile switch.
        assertEquals(UserAgent.UserState.SignedInForceSelectProfile, userAgent.getUserState());
        assertTrue(msl.hasCredentials("G1"));
    }

    @Test
    public void refusedProfileSwitchKeepsTheProfileUnlessItsTokensAreGone() {
        login();
        replies.put("ngpProfileSwitch", "{\"data\":{\"ngpProfileSwitch\":{\"__typename\":\"NGPProfileSwitchFailure\","
                + "\"reason\":\"PROFILE_ACCESS_PIN_INCORRECT\",\"localizedString\":{\"value\":\"Wrong PIN\"}}}}");
        userAgent.selectProfile("G2", "0000", callback);
        waitFor(() -> heard.size() == 3);
        assertEquals(Arrays.asList(StatusCode.PROFILE_ACCESS_PIN_INCORRECT, "G1", "profile false"), heard);
        // The switch was sent as the chosen profile, with the current one's tokens.
        assertTrue(msl.hasCredentials("G2"));
        assertTrue(userAgent.isUserLoggedIn());

        // Without MSL tokens for the current profile, a refused switch signs the user out.
        heard.clear();
        msl.ParseError();
        userAgent.selectProfile("G2", "0000", callback);
        waitFor(() -> heard.size() == 4);
        assertEquals(Arrays.asList(UserAgent.LogoutReason.MSL, com.netflix.mediaclient.android.app.NetworkError.shouldSample.JSONException(),
                null, "profile false"), heard);
        assertFalse(userAgent.isUserLoggedIn());

        // An unknown profile fails before any request.
        heard.clear();
        userAgent.selectProfile("G9", null, callback);
        waitFor(() -> heard.size() == 3);
        assertEquals(com.netflix.mediaclient.android.app.NetworkError.getSession.JSONException(), heard.get(0));
    }

    @Test
    public void logoutForgetsTheUserAndItsTokensWhateverTheServerAnswers() {
        login();
        replies.put("NgpLogout", "{\"data\":{\"ngpLogout\":{\"reason\":\"UNKNOWN\"}}}");
        userAgent.logoutUser(callback);
        waitFor(() -> heard.size() == 2);
        assertEquals(Arrays.asList(StatusCode.OK, UserAgent.LogoutReason.UserInitiated), heard);
        assertFalse(userAgent.isUserLoggedIn());
        assertNull(userAgent.getCurrentProfile());
        // A reply to a request the signed-in user sent before the logout may still land: wait it out.
        waitFor(() -> !msl.hasCredentials("G1"));
        // With no user signed in, a logout is refused at once.
        heard.clear();
        userAgent.logoutUser(callback);
        waitFor(() -> heard.size() == 1);
        assertEquals(StatusCode.OK, heard.get(0));
    }

    @Test
    public void ssoLoginWithoutATokenAsksForThePassword() {
        new NoConnectionError(new Handler(Looper.getMainLooper()), userAgent, msl, store).values(status -> heard.add(status.JSONException()));
        waitFor(() -> heard.size() == 1);
        assertEquals(StatusCode.SIGNIN_NO_SSO_TOKEN, heard.get(0));
    }

    @Test
    public void ssoAgentCreatesTheTokenAfterLoginAndRenewsItAtTheNextStart() {
        start(new ServerError(context, new String[]{"user"}));
        replies.put("createSSOToken", "{\"data\":{\"createSSOToken\":\"sso-1\"}}");
        login();
        waitFor(() -> "sso-1".equals(ExtLogger.NetworkError(context.getContext(), "nf_sso_token", null)));

        replies.put("renewSSOToken", "{\"data\":{\"renewSSOToken\":{\"ssoToken\":\"sso-2\"}}}");
        // The next start renews the kept token.
        start(new ServerError(context, new String[]{"user"}));
        waitFor(() -> "sso-2".equals(ExtLogger.NetworkError(context.getContext(), "nf_sso_token", null)));
    }

    /**
     * The SDK's profile state takes its locale from the current profile's language, split into one to
     * three parts; Chinese languages get the Traditional script in the listed regions, else Simplified.
     */
    @Test
    public void sdkProfileLocaleComesFromTheProfileLanguage() {
        NetflixSdkState state = ProfileBuilder.INSTANCE.buildProfile(userAgent, new NetflixSdkState(null, null));
        assertNull(state.currentProfile);
        String[][] cases = {{"zh-tw", "zh-Hant", "tw", null}, {"yue", "yue-Hans", null, null},
                {"en-US-POSIX", "en", "US", "POSIX"}, {"en-US-POSIX-x", null, null, null}};
        for (String[] c : cases) {
            login(ACCOUNT.replace("\"primaryLanguage\":\"fr\"", "\"primaryLanguage\":\"" + c[0] + "\""));
            NetflixSdkState previous = state;
            state = ProfileBuilder.INSTANCE.buildProfile(userAgent, previous);
            assertEquals(previous.currentProfile, state.previousProfile);
            assertEquals(c[0], Arrays.asList(c[1], c[2], c[3]), Arrays.asList(state.currentProfile.locale.language,
                    state.currentProfile.locale.country, state.currentProfile.locale.variant));
        }
    }
}
