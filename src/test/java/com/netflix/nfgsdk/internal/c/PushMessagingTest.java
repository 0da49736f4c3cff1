package com.netflix.nfgsdk.internal.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netflix.android.api.msg.NetflixMessaging.MessagingEventType;
import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.net.ConnectionFactory;
import com.netflix.mediaclient.service.AgentsForTests;
import com.netflix.mediaclient.service.NetflixPlatform;
import com.netflix.mediaclient.service.d.LoggingAgent;
import com.netflix.mediaclient.service.msl.MslRegistry;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The push jobs below the SDK object (which the hidden class table stops): the device token's
 * consent mutations through the MSL agent, as PushMessagingHandler sends them, and the messaging
 * events through PushEventQueue to the logging agent's uploads, all on a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessagingTest {
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private final List<String> received = new CopyOnWriteArrayList<>();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = AgentsForTests.answeringServer(replies, received);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void theTokenIsRegisteredAndARefusedRevokeReportsTheHttpStatus() {
        MslRegistry msl = AgentsForTests.agentsOver(server).AuthFailureError(MslRegistry.class);
        replies.put("registerPushConsent", "{\"data\":{\"registerPushConsent\":{\"infos\":[{\"success\":true}]}}}");
        replies.put("revokePushConsent", "500");
        AtomicReference<Object> outcome = new AtomicReference<>();
        msl.valueOf(new com.netflix.mediaclient.service.msg.NetworkError("token-1", RuntimeEnvironment.getApplication(),
                new com.netflix.mediaclient.service.msg.NetworkError.AuthFailureError() {
                    public void NetworkError() { outcome.set("registered"); }
                    public void values(Status res) { outcome.set(res); }
                }));
        AgentsForTests.waitFor(() -> outcome.get() != null);
        assertEquals("registered", outcome.get());
        assertTrue(received.get(0), received.get(0).startsWith("{\"query\":\"mutation { registerPushConsent("));
        assertTrue(received.get(0).contains("deviceToken: \\\"token-1\\\""));

        outcome.set(null);
        msl.valueOf(new com.netflix.mediaclient.service.msg.values("token-1", RuntimeEnvironment.getApplication(),
                new com.netflix.mediaclient.service.msg.values.values_2() {
                    public void values() { outcome.set("revoked"); }
                    public void JSONException(Status res) { outcome.set(res); }
                }));
        AgentsForTests.waitFor(() -> outcome.get() != null);
        assertEquals(StatusCode.SERVER_ERROR, ((Status) outcome.get()).JSONException());
        assertEquals("HTTP 500", ((Status) outcome.get()).AuthFailureError());
    }

    @Test
    public void eventsWaitForThePlatformAndGoUpWithTheirTrackingIds() throws Exception {
        LoggingAgent log = AgentsForTests.logOver(server);
        // The real platform over the network agent alone: it reaches ready with no user agent.
        NetflixPlatform platform = AgentsForTests.platform(new com.netflix.mediaclient.service.c.valueOf(
                AgentsForTests.clientContext(RuntimeEnvironment.getApplication()), new String[0],
                new ConnectionFactory(RuntimeEnvironment.getApplication())));
        PushEventQueue queue = new PushEventQueue(platform);
        // The local guid fills all three ids; trackingInfo (here as JSON text) overrides the ones it has.
        queue.enqueue(MessagingEventType.PushNotificationPresented,
                "{\"localTrackingGuid\":\"g1\",\"trackingInfo\":\"{\\\"messageUuid\\\":\\\"m2\\\"}\"}");
        // Without trackingInfo the ids are read from the top level.
        queue.enqueue(MessagingEventType.PushNotificationIgnored, "{\"trackingUuid\":\"t\",\"messageGuid\":\"mg\"}");
        // What is batched before the platform is ready goes up now.
        log.send();

        // Enqueueing started the platform; once ready, the held events are logged, in order, with
        // the platform's start event, and a later event is logged at once.
        AgentsForTests.waitFor(platform::NetworkError);
        queue.enqueue(MessagingEventType.LocalNotificationScheduled, "{\"duration\":30,\"payload\":{\"k\":1}}");
        log.send();
        // The two batches may arrive in either order.
        AgentsForTests.waitFor(() -> String.join("", received).contains("LocalNotificationScheduled")
                && String.join("", received).contains("PushNotificationPresented"));
        String held = received.stream().filter(body -> body.contains("PushNotificationPresented")).findFirst().get();
        assertTrue(held, held.indexOf("PushNotificationPresented") < held.indexOf("PushNotificationDismissed")
                && held.indexOf("PushNotificationDismissed") < held.indexOf("\"type\":\"sdkinit\""));
        Map<String, JSONObject> items = new HashMap<>();
        for (JSONObject item : AgentsForTests.loggedItems(received)) {
            items.put(item.getJSONArray("type").getString(0), item);
        }
        JSONObject ids = items.get("PushNotificationPresented").getJSONObject("trackingInfo");
        assertEquals("g1", ids.getString("trackingUuid"));
        assertEquals("g1", ids.getString("messageGuid"));
        assertEquals("m2", ids.getString("messageUuid"));
        ids = items.get("PushNotificationDismissed").getJSONObject("trackingInfo");
        assertEquals("t", ids.getString("trackingUuid"));
        assertEquals("mg", ids.getString("messageGuid"));
        assertEquals(2, ids.length());
        JSONObject scheduled = items.get("LocalNotificationScheduled");
        assertEquals(30, scheduled.getLong("duration"));
        assertEquals(1, scheduled.getJSONObject("payload").getInt("k"));
        assertEquals(0, scheduled.getJSONObject("trackingInfo").length());
    }
}
