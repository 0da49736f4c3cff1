package com.netflix.mediaclient.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.netflix.android.api.player.NetflixPlayerIdentity.GetPlayerIdentitiesResult;
import com.netflix.android.api.player.PlayerIdentityStatus;
import com.netflix.android.api.player.RequestStatus;
import com.netflix.mediaclient.net.ConnectionFactory;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.mediaclient.util.ExtLogger;
import com.netflix.nfgsdk.internal.playeridentity.IdentityStatus;
import com.netflix.nfgsdk.internal.playeridentity.network.CheckHandleAvailabilityRequest;
import com.netflix.nfgsdk.internal.playeridentity.network.GetPlayerIdentitiesRequest;
import com.netflix.nfgsdk.internal.playeridentity.network.SetHandleRequest;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

/**
 * The player-identity requests go through the network agent's GraphQL repository to a local HTTP
 * server; their answers map to the identity statuses.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerIdentityRequestsTest {
    private static final String UNAVAILABLE = "{\"errors\":[{\"message\":\"busy\",\"extensions\":{\"errorType\":\"UNAVAILABLE\"}}],\"data\":null}";
    private HttpServer server;
    private volatile String reply = "";
    private final AtomicReference<String> received = new AtomicReference<>();
    private UserAgent userAgent;

    @Before
    public void startServerAndAgents() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/android/7.64/api", exchange -> {
            received.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        ExtLogger.valueOf(context, com.netflix.mediaclient.service.c.valueOf.BASE_URL_KEY,
                "http://127.0.0.1:" + server.getAddress().getPort());
        com.netflix.mediaclient.service.c.valueOf network = new com.netflix.mediaclient.service.c.valueOf(
                AgentsForTests.clientContext(context), new String[0], new ConnectionFactory(context));
        com.netflix.mediaclient.service.msl.AuthFailureError msl = new com.netflix.mediaclient.service.msl.AuthFailureError(
                AgentsForTests.clientContext(context), new com.netflix.mediaclient.service.deviceauth.e.values(), new String[]{"network"});
        assertTrue(AgentsForTests.startPlatform(network, msl).NetworkError());
        // UserAgentImpl is not in the build yet; the requests only ask their user agent for the
        // GraphQL repository, which an agent takes from the network agent.
        userAgent = (UserAgent) Proxy.newProxyInstance(UserAgent.class.getClassLoader(), new Class<?>[]{UserAgent.class},
                (proxy, method, args) -> method.getName().equals("valueOf") && args == null ? network.valueOf() : null);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @SuppressWarnings("unchecked")
    private static <T> T await(Function1<Continuation<? super T>, Object> call) {
        AtomicReference<Object> result = new AtomicReference<>();
        new Thread(() -> {
            try {
                result.set(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> call.invoke(continuation)));
            } catch (Throwable t) {
                result.set(t);
            }
        }).start();
        AgentsForTests.waitFor(() -> result.get() != null);
        if (result.get() instanceof Throwable) {
            throw new AssertionError((Throwable) result.get());
        }
        return (T) result.get();
    }

    @Test
    public void identitiesOfFoundMissingAndFailedUsers() {
        reply = "{\"data\":{\"ngpPublicUsers\":["
                + "{\"__typename\":\"NGPPublicUser\",\"id\":\"u1\",\"publicIdentity\":{\"__typename\":\"PublicIdentity\",\"handle\":{\"fullHandle\":\"one#1\"}}},"
                + "{\"__typename\":\"NGPPublicUser\",\"id\":\"u2\",\"publicIdentity\":null},"
                + "{\"__typename\":\"NGPPublicUserNotFoundError\",\"userId\":\"u3\",\"localizedDescription\":null},"
                + "{\"__typename\":\"NGPPublicUserLookupError\",\"userId\":\"u4\",\"localizedDescription\":null}]}}";
        GetPlayerIdentitiesResult result = await(c -> new GetPlayerIdentitiesRequest(userAgent, Arrays.asList("u1", "u2", "u3", "u4", "u1")).fetch(c));
        assertTrue(received.get(), received.get().contains("[\"u1\",\"u2\",\"u3\",\"u4\"]"));
        assertEquals(RequestStatus.OK, result.status);
        assertEquals(PlayerIdentityStatus.OK, result.identities.get("u1").status);
        assertEquals("one#1", result.identities.get("u1").playerIdentity.getHandle());
        assertEquals(PlayerIdentityStatus.UNAVAILABLE, result.identities.get("u2").status);
        assertEquals(PlayerIdentityStatus.NOT_FOUND, result.identities.get("u3").status);
        assertEquals(PlayerIdentityStatus.UNAVAILABLE, result.identities.get("u4").status);

        reply = "{\"errors\":[{\"message\":\"too many ids\",\"extensions\":{\"reason\":\"INPUT_EXCEEDED_SIZE_LIMIT\"}}],\"data\":null}";
        GetPlayerIdentitiesResult limited = await(c -> new GetPlayerIdentitiesRequest(userAgent, Arrays.asList("u1")).fetch(c));
        assertEquals(RequestStatus.ERROR_LIMIT_EXCEEDED, limited.status);
        assertEquals("too many ids", limited.description);
    }

    @Test
    public void handleAvailabilityAndSetHandleResults() {
        reply = "{\"data\":{\"upiHandleAvailability\":{\"__typename\":\"UPIHandleAvailable\",\"localizedDescription\":null}}}";
        CheckHandleAvailabilityRequest.Result available = await(c -> new CheckHandleAvailabilityRequest(userAgent, "ann").checkAvailability(c));
        assertEquals(IdentityStatus.Ok, available.getStatus());
        reply = "{\"data\":{\"upiHandleAvailability\":{\"__typename\":\"UPIHandleUnavailable\"}}}";
        CheckHandleAvailabilityRequest.Result taken = await(c -> new CheckHandleAvailabilityRequest(userAgent, "ann").checkAvailability(c));
        assertEquals(IdentityStatus.UnavailableError, taken.getStatus());
        reply = UNAVAILABLE;
        assertEquals(IdentityStatus.ServerUnavailableError,
                ((CheckHandleAvailabilityRequest.Result) await(c -> new CheckHandleAvailabilityRequest(userAgent, "ann").checkAvailability(c))).getStatus());

        reply = "{\"data\":{\"handle\":{\"__typename\":\"UPISetHandleSuccess\",\"handle\":{\"fullHandle\":\"ann#7\"}}}}";
        SetHandleRequest.Result set = await(c -> new SetHandleRequest(userAgent, "ann").setHandle(c));
        assertEquals(IdentityStatus.Ok, set.getStatus());
        assertEquals("ann#7", set.getHandle().getFullHandle());
        assertTrue(received.get(), received.get().contains("\"handle\":\"ann\""));
        reply = UNAVAILABLE;
        SetHandleRequest.Result failed = await(c -> new SetHandleRequest(userAgent, "ann").setHandle(c));
        assertEquals(IdentityStatus.ServerUnavailableError, failed.getStatus());
        assertNull(failed.getHandle());
    }
}
