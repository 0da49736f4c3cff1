package com.netflix.nfgsdk.internal.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netflix.android.api.msg.NetflixMessaging.MessagingEventType;
import com.netflix.cl.Logger;
import com.netflix.mediaclient.net.ConnectionFactory;
import com.netflix.mediaclient.service.AgentsForTests;
import com.netflix.mediaclient.service.NetflixPlatform;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushMessagingTest {
    @Test
    public void trackingIdsComeFromTheLocalGuidAndTheTrackingInfo() throws Exception {
        // The local guid fills all three ids; trackingInfo (here as JSON text) overrides the ones it has.
        JSONObject ids = new PushTrackingInfo("{\"localTrackingGuid\":\"g1\","
                + "\"trackingInfo\":\"{\\\"messageUuid\\\":\\\"m2\\\"}\"}").toJSONObject();
        assertEquals("g1", ids.getString("trackingUuid"));
        assertEquals("g1", ids.getString("messageGuid"));
        assertEquals("m2", ids.getString("messageUuid"));

        // Without trackingInfo the ids are read from the top level.
        JSONObject top = new PushTrackingInfo("{\"trackingUuid\":\"t\",\"messageGuid\":\"mg\"}").toJSONObject();
        assertEquals("t", top.getString("trackingUuid"));
        assertEquals("mg", top.getString("messageGuid"));
        assertEquals(2, top.length());

        assertEquals("{}", new PushTrackingInfo("not json").toString());
        assertEquals("{}", new PushTrackingInfo(null).toString());
    }

    private static JSONObject item(List<JSONObject> logged, int index) throws Exception {
        return logged.get(index).getJSONObject("item");
    }

    @Test
    public void eventsWaitUntilThePlatformIsReady() throws Exception {
        List<JSONObject> logged = new ArrayList<>();
        Logger.INSTANCE.setEventSender(new Logger.EventSender() {
            public void send(JSONObject record) { logged.add(record); }
            public void flush() { }
        });
        try {
            logged.clear();
            // The real platform over the network agent alone: it reaches ready with no user agent.
            NetflixPlatform platform = AgentsForTests.platform(new com.netflix.mediaclient.service.c.valueOf(
                    AgentsForTests.clientContext(RuntimeEnvironment.getApplication()), new String[0],
                    new ConnectionFactory(RuntimeEnvironment.getApplication())));
            PushEventQueue queue = new PushEventQueue(platform);
            queue.enqueue(MessagingEventType.PushNotificationPresented, "{\"messageGuid\":\"m1\"}");
            queue.enqueue(MessagingEventType.PushNotificationIgnored, "{}");
            assertTrue(logged.isEmpty());

            // Enqueueing started the platform; once ready, the held events are logged in order.
            AgentsForTests.waitFor(platform::NetworkError);
            assertEquals("PushNotificationPresented", item(logged, 0).getJSONArray("type").getString(0));
            assertEquals("m1", item(logged, 0).getJSONObject("trackingInfo").getString("messageGuid"));
            assertEquals("PushNotificationDismissed", item(logged, 1).getJSONArray("type").getString(0));

            // Once ready, an event is logged at once.
            int before = logged.size();
            queue.enqueue(MessagingEventType.LocalNotificationScheduled, "{\"duration\":30,\"payload\":{\"k\":1}}");
            assertEquals(before + 1, logged.size());
            assertEquals(30, item(logged, before).getLong("duration"));
            assertEquals(1, item(logged, before).getJSONObject("payload").getInt("k"));
        } finally {
            Logger.INSTANCE.setEventSender(null);
        }
    }
}
