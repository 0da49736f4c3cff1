package com.netflix.mediaclient.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.netflix.android.api.player.NetflixPlayerIdentity.GetPlayerIdentitiesResult;
import com.netflix.android.api.player.PlayerIdentityStatus;
import com.netflix.android.api.player.RequestStatus;
import com.netflix.mediaclient.service.user.UserAgentImpl;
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

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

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
    private UserAgentImpl userAgent;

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
        userAgent = AgentsForTests.userAgentOver(server);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void identitiesOfFoundMissingAndFailedUsers() {
        reply = "{\"data\":{\"ngpPublicUsers\":["
                + "{\"__typename\":\"NGPPublicUser\",\"id\":\"u1\",\"publicIdentity\":{\"__typename\":\"PublicIdentity\",\"handle\":{\"fullHandle\":\"one#1\"}}},"
                + "{\"__typename\":\"NGPPublicUser\",\"id\":\"u2\",\"publicIdentity\":null},"
                + "{\"__typename\":\"NGPPublicUserNotFoundError\",\"userId\":\"u3\",\"localizedDescription\":null},"
                + "{\"__typename\":\"NGPPublicUserLookupError\",\"userId\":\"u4\",\"localizedDescription\":null}]}}";
        GetPlayerIdentitiesResult result = AgentsForTests.await(c -> new GetPlayerIdentitiesRequest(userAgent, Arrays.asList("u1", "u2", "u3", "u4", "u1")).fetch(c));
        assertTrue(received.get(), received.get().contains("[\"u1\",\"u2\",\"u3\",\"u4\"]"));
        assertEquals(RequestStatus.OK, result.status);
        assertEquals(PlayerIdentityStatus.OK, result.identities.get("u1").status);
        assertEquals("one#1", result.identities.get("u1").playerIdentity.getHandle());
        assertEquals(PlayerIdentityStatus.UNAVAILABLE, result.identities.get("u2").status);
        assertEquals(PlayerIdentityStatus.NOT_FOUND, result.identities.get("u3").status);
        assertEquals(PlayerIdentityStatus.UNAVAILABLE, result.identities.get("u4").status);

        reply = "{\"errors\":[{\"message\":\"too many ids\",\"extensions\":{\"reason\":\"INPUT_EXCEEDED_SIZE_LIMIT\"}}],\"data\":null}";
        GetPlayerIdentitiesResult limited = AgentsForTests.await(c -> new GetPlayerIdentitiesRequest(userAgent, Arrays.asList("u1")).fetch(c));
        assertEquals(RequestStatus.ERROR_LIMIT_EXCEEDED, limited.status);
        assertEquals("too many ids", limited.description);
    }

    @Test
    public void handleAvailabilityAndSetHandleResults() {
        reply = "{\"data\":{\"upiHandleAvailability\":{\"__typename\":\"UPIHandleAvailable\",\"localizedDescription\":null}}}";
        CheckHandleAvailabilityRequest.Result available = AgentsForTests.await(c -> new CheckHandleAvailabilityRequest(userAgent, "ann").checkAvailability(c));
        assertEquals(IdentityStatus.Ok, available.getStatus());
        reply = "{\"data\":{\"upiHandleAvailability\":{\"__typename\":\"UPIHandleUnavailable\"}}}";
        CheckHandleAvailabilityRequest.Result taken = AgentsForTests.await(c -> new CheckHandleAvailabilityRequest(userAgent, "ann").checkAvailability(c));
        assertEquals(IdentityStatus.UnavailableError, taken.getStatus());
        reply = UNAVAILABLE;
        assertEquals(IdentityStatus.ServerUnavailableError,
                ((CheckHandleAvailabilityRequest.Result) AgentsForTests.await(c -> new CheckHandleAvailabilityRequest(userAgent, "ann").checkAvailability(c))).getStatus());

        reply = "{\"data\":{\"handle\":{\"__typename\":\"UPISetHandleSuccess\",\"handle\":{\"fullHandle\":\"ann#7\"}}}}";
        SetHandleRequest.Result set = AgentsForTests.await(c -> new SetHandleRequest(userAgent, "ann").setHandle(c));
        assertEquals(IdentityStatus.Ok, set.getStatus());
        assertEquals("ann#7", set.getHandle().getFullHandle());
        assertTrue(received.get(), received.get().contains("\"handle\":\"ann\""));
        reply = UNAVAILABLE;
        SetHandleRequest.Result failed = AgentsForTests.await(c -> new SetHandleRequest(userAgent, "ann").setHandle(c));
        assertEquals(IdentityStatus.ServerUnavailableError, failed.getStatus());
        assertNull(failed.getHandle());
    }
}
