package com.netflix.mediaclient.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.apollographql.apollo3.api.ApolloResponse;
import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.net.ConnectionFactory;
import com.netflix.mediaclient.util.ExtLogger;
import com.netflix.nfgsdk.internal.graphql.data.canSendEvent;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * Requests go from the project's own request classes through the network agent's queue,
 * MslHurlStack, the MSL agent, MslServerError with the MSL stand-in, and SimpleUrlConnection to a
 * local HTTP server.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkPathTest {
    private HttpServer server;
    private volatile int replyStatus = 200;
    private volatile String reply = "";
    private final AtomicReference<String> received = new AtomicReference<>();
    private final AtomicReference<String> priorityHeader = new AtomicReference<>();
    private com.netflix.mediaclient.service.c.valueOf network;
    private com.netflix.mediaclient.service.msl.AuthFailureError msl;

    @Before
    public void startServerAndAgents() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/android/7.64/api", exchange -> {
            received.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            priorityHeader.set(exchange.getRequestHeaders().getFirst("X-Netflix-Internal-Volley-Priority"));
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(replyStatus, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        ExtLogger.valueOf(context, com.netflix.mediaclient.service.c.valueOf.BASE_URL_KEY,
                "http://127.0.0.1:" + server.getAddress().getPort());
        network = new com.netflix.mediaclient.service.c.valueOf(AgentsForTests.clientContext(context), new String[0], new ConnectionFactory(context));
        msl = new com.netflix.mediaclient.service.msl.AuthFailureError(AgentsForTests.clientContext(context),
                new com.netflix.mediaclient.service.deviceauth.e.values(), new String[]{"network"});
        assertTrue(AgentsForTests.startPlatform(network, msl).NetworkError());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void graphQlQueryIsAnsweredThroughTheQueue() throws Exception {
        reply = "{\"data\":{\"ngpSdkConfig\":{\"isFilipinoSupportDisabled\":true,\"androidSdkConfig\":"
                + "{\"isDeviceIdTokenDisabled\":false,\"isSharedLogoutDisabled\":true,\"isSsoDisabled\":false,"
                + "\"ssoRevokedAppPackages\":[\"com.example.old\"]}}}}";
        AtomicReference<Object> result = new AtomicReference<>();
        new Thread(() -> {
            try {
                result.set(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, continuation) -> network.valueOf().query(new canSendEvent(null), continuation)));
            } catch (Throwable t) {
                result.set(t);
            }
        }).start();
        AgentsForTests.waitFor(() -> result.get() != null);

        canSendEvent.Data data = (canSendEvent.Data) ((ApolloResponse<?>) result.get()).dataAssertNoErrors();
        assertEquals(Boolean.TRUE, data.getNgpSdkConfig().isFilipinoSupportDisabled());
        assertEquals(Boolean.TRUE, data.getNgpSdkConfig().getAndroidSdkConfig().isSharedLogoutDisabled());
        assertEquals(Arrays.asList("com.example.old"), data.getNgpSdkConfig().getAndroidSdkConfig().getSsoRevokedAppPackages());
        assertTrue(received.get().contains("\"operationName\":\"NgpSdkConfig\""));
        assertEquals("NORMAL", priorityHeader.get());
    }

    @Test
    public void rawTextMutationSucceedsAndAnHttpErrorReachesTheCaller() {
        reply = "{\"data\":{\"registerPushConsent\":{\"infos\":[{\"success\":true}]}}}";
        AtomicReference<Object> outcome = new AtomicReference<>();
        com.netflix.mediaclient.service.msg.NetworkError register = new com.netflix.mediaclient.service.msg.NetworkError("token-1",
                RuntimeEnvironment.getApplication(), new com.netflix.mediaclient.service.msg.NetworkError.AuthFailureError() {
                    public void NetworkError() { outcome.set("registered"); }
                    public void values(Status res) { outcome.set(res); }
                });
        register.values(() -> "profile-1");
        assertFalse(msl.hasCredentials("profile-1"));
        msl.valueOf(register);
        AgentsForTests.waitFor(() -> outcome.get() != null);
        assertEquals("registered", outcome.get());
        // The answered request leaves its MSL user with tokens, until they are cleared.
        assertTrue(msl.hasCredentials("profile-1"));
        msl.ParseError();
        assertFalse(msl.hasCredentials("profile-1"));
        assertTrue(received.get(), received.get().startsWith("{\"query\":\"mutation { registerPushConsent("));
        assertTrue(received.get().contains("deviceToken: \\\"token-1\\\""));

        replyStatus = 500;
        reply = "";
        outcome.set(null);
        msl.valueOf(new com.netflix.mediaclient.service.msg.values("token-1", RuntimeEnvironment.getApplication(),
                new com.netflix.mediaclient.service.msg.values.values_2() {
                    public void values() { outcome.set("revoked"); }
                    public void JSONException(Status res) { outcome.set(res); }
                }));
        AgentsForTests.waitFor(() -> outcome.get() != null);
        Status status = (Status) outcome.get();
        assertEquals(StatusCode.SERVER_ERROR, status.JSONException());
        assertEquals("HTTP 500", status.AuthFailureError());
    }
}
