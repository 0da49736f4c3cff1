package com.netflix.mediaclient.service.user;

import static com.netflix.mediaclient.service.AgentsForTests.waitFor;

import android.content.Context;

import com.netflix.mediaclient.service.AgentManager;
import com.netflix.mediaclient.service.AgentsForTests;
import com.netflix.mediaclient.service.BaseAgent;
import com.netflix.nfgsdk.internal.PlatformClientContext;
import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * A rule: user G1 signed in over a local server that answers each request by a key it contains: the
 * agents the user agent needs (network, MSL, log, user, SDK config) started in order on the
 * platform's AgentManager, as the platform starts them, with the plain client context HIDDEN.md
 * allows (startSignedOut starts them with no user signed in). The platform itself and the SDK
 * object cannot be built (both reach the hidden class table), so tests use this user agent with
 * the classes that take it alone.
 */
public final class SignedInUser extends ExternalResource {
    /** The account the local server signs users in with: owner G1, and G2, a kids profile with its optional fields null. */
    static final String OWNER = "{\"__typename\":\"Profile\",\"guid\":\"G1\",\"userId\":\"U1\",\"name\":\"Ann\","
            + "\"isAccountOwner\":true,\"isKids\":false,\"isPinLocked\":true,\"primaryLanguage\":\"fr\","
            + "\"avatar\":{\"url\":\"http://a/1.png\"},\"publicIdentity\":{\"handle\":{\"fullHandle\":\"ann#1\"}},"
            + "\"publicIdentityConfiguration\":{\"__typename\":\"UPIConfiguration\",\"onUPIConfiguration\":null,"
            + "\"handleConfiguration\":{\"__typename\":\"UPIHandleConfiguration\",\"handleMinLength\":3,"
            + "\"handleMaxLength\":16,\"handlePattern\":\"[a-z]+\",\"isHandleRequired\":true}}}";
    static final String KID = "{\"__typename\":\"Profile\",\"guid\":\"G2\",\"userId\":\"U2\",\"name\":\"Kid\","
            + "\"isAccountOwner\":null,\"isKids\":true,\"isPinLocked\":null,\"primaryLanguage\":null,\"avatar\":null,"
            + "\"publicIdentity\":null,\"publicIdentityConfiguration\":{\"__typename\":\"FeatureUnavailable\",\"reason\":\"x\"}}";
    static final String ACCOUNT = "{\"__typename\":\"Account\",\"ownerGuid\":\"G1\",\"profiles\":[" + OWNER + "," + KID + "]}";

    public final Map<String, String> replies = new ConcurrentHashMap<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public UserAgentImpl userAgent;
    /** The agents, in the order they were started. */
    public BaseAgent[] agents;
    private HttpServer server;

    @Override
    public void before() throws Exception {
        startSignedOut();
        login(ACCOUNT, new UserAgentCallback() { });
        waitFor(() -> "G1".equals(userAgent.getCurrentProfileGuid()));
    }

    /** Starts the local server and the agents, with no user signed in. */
    public void startSignedOut() throws IOException {
        server = AgentsForTests.answeringServer(replies, requests);
        Context app = RuntimeEnvironment.getApplication();
        PlatformClientContext context = AgentsForTests.clientContext(app);
        userAgent = new UserAgentImpl(context, new String[]{"msl"});
        agents = AgentsForTests.over(server,
                new com.netflix.mediaclient.service.d.LoggingAgent(context, com.netflix.mediaclient.service.d.LoggerBootstrap.startLogger(app), new String[0]),
                userAgent,
                new com.netflix.mediaclient.service.e.valueOf(context, new String[]{"user"}));
        AgentsForTests.initInOrder(new AgentManager(context, agents), agents);
    }

    /** Logs in with an email and a password; the server answers with the account. */
    void login(String account, UserAgentCallback callback) {
        replies.put("ngpLogin", "{\"data\":{\"ngpLogin\":{\"__typename\":\"LoginSuccess\",\"account\":" + account + "}}}");
        userAgent.loginUser(new LoginParams("a@b.c", "pw", null, null, false, 5, "dev", "sec", NetworkError.SIZE_64), callback);
    }

    /** The last request whose body contains the key. */
    public String sent(String key) {
        String last = null;
        for (String body : requests) if (body.contains(key)) last = body;
        return last;
    }

    @Override
    public void after() {
        server.stop(0);
    }

    /** Runs the call on a worker thread (a blocking network call) while the main looper runs. */
    public static <T> T offMain(Callable<T> call) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            Future<T> result = worker.submit(call);
            waitFor(result::isDone);
            return result.get();
        } finally {
            worker.shutdown();
        }
    }
}
