/*
 * Runs the three player-identity requests against the SignedInUser rule's server, which answers
 * each request by a key its body contains. Each step puts a canned GraphQL reply under the
 * operation's key, runs the request through AgentsForTests.await, and checks how the reply maps to
 * request and identity statuses and what body was sent. The rule signs user G1 in before every
 * test, so each request goes out as that user.
 */
package com.netflix.mediaclient.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.netflix.android.api.player.NetflixPlayerIdentity.GetPlayerIdentitiesResult;
import com.netflix.android.api.player.PlayerIdentityStatus;
import com.netflix.android.api.player.RequestStatus;
import com.netflix.mediaclient.service.user.SignedInUser;
import com.netflix.nfgsdk.internal.playeridentity.IdentityStatus;
import com.netflix.nfgsdk.internal.playeridentity.network.CheckHandleAvailabilityRequest;
import com.netflix.nfgsdk.internal.playeridentity.network.GetPlayerIdentitiesRequest;
import com.netflix.nfgsdk.internal.playeridentity.network.SetHandleRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The signed-in user's player-identity requests go through the network agent's GraphQL repository
 * to a local HTTP server; their answers map to the identity statuses.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerIdentityRequestsTest {
    /**
     * A GraphQL error with null data and errorType UNAVAILABLE, reused for the availability check
     * and the handle setting; both map it to ServerUnavailableError.
     */
    private static final String UNAVAILABLE = "{\"errors\":[{\"message\":\"busy\",\"extensions\":{\"errorType\":\"UNAVAILABLE\"}}],\"data\":null}";

    @Rule
    public final SignedInUser user = new SignedInUser();

    /**
     * The reply's four entries map by __typename: u1 with a handle is OK, u2 found but with a null
     * publicIdentity is UNAVAILABLE, the not-found error is NOT_FOUND, and the lookup error is
     * UNAVAILABLE.
     */
    @Test
    public void identitiesOfFoundMissingAndFailedUsers() {
        user.replies.put("NgpPublicUsers", "{\"data\":{\"ngpPublicUsers\":["
                + "{\"__typename\":\"NGPPublicUser\",\"id\":\"u1\",\"publicIdentity\":{\"__typename\":\"PublicIdentity\",\"handle\":{\"fullHandle\":\"one#1\"}}},"
                + "{\"__typename\":\"NGPPublicUser\",\"id\":\"u2\",\"publicIdentity\":null},"
                + "{\"__typename\":\"NGPPublicUserNotFoundError\",\"userId\":\"u3\",\"localizedDescription\":null},"
                + "{\"__typename\":\"NGPPublicUserLookupError\",\"userId\":\"u4\",\"localizedDescription\":null}]}}");
        // Five ids with u1 twice; the sent body lists four, so duplicates are dropped in
        // first-seen order.
        GetPlayerIdentitiesResult result = AgentsForTests.await(c -> new GetPlayerIdentitiesRequest(user.userAgent, Arrays.asList("u1", "u2", "u3", "u4", "u1")).fetch(c));
        assertTrue(user.sent("NgpPublicUsers").contains("[\"u1\",\"u2\",\"u3\",\"u4\"]"));
        assertEquals(RequestStatus.OK, result.status);
        assertEquals(PlayerIdentityStatus.OK, result.identities.get("u1").status);
        assertEquals("one#1", result.identities.get("u1").playerIdentity.getHandle());
        assertEquals(PlayerIdentityStatus.UNAVAILABLE, result.identities.get("u2").status);
        assertEquals(PlayerIdentityStatus.NOT_FOUND, result.identities.get("u3").status);
        assertEquals(PlayerIdentityStatus.UNAVAILABLE, result.identities.get("u4").status);

        // An error whose reason is INPUT_EXCEEDED_SIZE_LIMIT turns the whole result into
        // ERROR_LIMIT_EXCEEDED, with the error's message as the description.
        user.replies.put("NgpPublicUsers", "{\"errors\":[{\"message\":\"too many ids\",\"extensions\":{\"reason\":\"INPUT_EXCEEDED_SIZE_LIMIT\"}}],\"data\":null}");
        GetPlayerIdentitiesResult limited = AgentsForTests.await(c -> new GetPlayerIdentitiesRequest(user.userAgent, Arrays.asList("u1")).fetch(c));
        assertEquals(RequestStatus.ERROR_LIMIT_EXCEEDED, limited.status);
        assertEquals("too many ids", limited.description);
    }

    @Test
    public void handleAvailabilityAndSetHandleResults() {
        user.replies.put("upiHandleAvailability", "{\"data\":{\"upiHandleAvailability\":{\"__typename\":\"UPIHandleAvailable\",\"localizedDescription\":null}}}");
        // A new request per call; the lambda hands it the c that await supplies, and await returns
        // what is reported to c.
        CheckHandleAvailabilityRequest.Result available = AgentsForTests.await(c -> new CheckHandleAvailabilityRequest(user.userAgent, "ann").checkAvailability(c));
        assertEquals(IdentityStatus.Ok, available.getStatus());
        user.replies.put("upiHandleAvailability", "{\"data\":{\"upiHandleAvailability\":{\"__typename\":\"UPIHandleUnavailable\"}}}");
        CheckHandleAvailabilityRequest.Result taken = AgentsForTests.await(c -> new CheckHandleAvailabilityRequest(user.userAgent, "ann").checkAvailability(c));
        assertEquals(IdentityStatus.UnavailableError, taken.getStatus());
        user.replies.put("upiHandleAvailability", UNAVAILABLE);
        // Passed straight to assertEquals, await's result would be inferred as Object, so it is
        // cast before getStatus is called.
        assertEquals(IdentityStatus.ServerUnavailableError,
                ((CheckHandleAvailabilityRequest.Result) AgentsForTests.await(c -> new CheckHandleAvailabilityRequest(user.userAgent, "ann").checkAvailability(c))).getStatus());

        user.replies.put("SetHandle", "{\"data\":{\"handle\":{\"__typename\":\"UPISetHandleSuccess\",\"handle\":{\"fullHandle\":\"ann#7\"}}}}");
        SetHandleRequest.Result set = AgentsForTests.await(c -> new SetHandleRequest(user.userAgent, "ann").setHandle(c));
        assertEquals(IdentityStatus.Ok, set.getStatus());
        assertEquals("ann#7", set.getHandle().getFullHandle());
        // The requested handle "ann" goes in the request body; the server's fullHandle "ann#7"
        // comes back on the result.
        assertTrue(user.sent("SetHandle").contains("\"handle\":\"ann\""));
        user.replies.put("SetHandle", UNAVAILABLE);
        SetHandleRequest.Result failed = AgentsForTests.await(c -> new SetHandleRequest(user.userAgent, "ann").setHandle(c));
        assertEquals(IdentityStatus.ServerUnavailableError, failed.getStatus());
        // A failed setting carries no handle.
        assertNull(failed.getHandle());
    }
}
