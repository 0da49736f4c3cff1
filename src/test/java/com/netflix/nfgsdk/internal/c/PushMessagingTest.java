package com.netflix.nfgsdk.internal.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netflix.android.api.msg.NetflixMessaging.MessagingEventType;
import com.netflix.cl.Logger;
import com.netflix.mediaclient.service.NetflixPlatform;
import com.netflix.mediaclient.service.NoConnectionError;
import com.netflix.mediaclient.service.user.UserAgent;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

    /**
     * The platform implementation (service/Request.kt) waits for the SDK's screens and is not in the
     * build; this plain one holds only what the queue reads: the ready flag and the listeners.
     */
    private static final class Platform implements NetflixPlatform {
        boolean ready;
        int starts;
        final List<NoConnectionError> listeners = new ArrayList<>();

        public com.netflix.mediaclient.service.valueOf JSONException() { return null; }
        public void AuthFailureError(NoConnectionError listener) { listeners.add(listener); }
        public void values() { starts++; }
        public boolean NetworkError() { return ready; }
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
            Platform platform = new Platform();
            PushEventQueue queue = new PushEventQueue(platform);
            queue.enqueue(MessagingEventType.PushNotificationPresented, "{\"messageGuid\":\"m1\"}");
            queue.enqueue(MessagingEventType.PushNotificationIgnored, "{}");
            assertTrue(logged.isEmpty());
            assertEquals(2, platform.starts);

            // The queue does not read the user agent the platform hands over (UserAgentImpl is not in the build).
            UserAgent userAgent = (UserAgent) Proxy.newProxyInstance(UserAgent.class.getClassLoader(),
                    new Class<?>[]{UserAgent.class}, (proxy, method, args) -> null);
            platform.ready = true;
            platform.listeners.get(0).NetworkError(userAgent);
            platform.listeners.get(1).NetworkError(userAgent);
            assertEquals(2, logged.size());
            assertEquals("PushNotificationPresented", item(logged, 0).getJSONArray("type").getString(0));
            assertEquals("m1", item(logged, 0).getJSONObject("trackingInfo").getString("messageGuid"));
            assertEquals("PushNotificationDismissed", item(logged, 1).getJSONArray("type").getString(0));

            // Once ready, an event is logged at once.
            queue.enqueue(MessagingEventType.LocalNotificationScheduled, "{\"duration\":30,\"payload\":{\"k\":1}}");
            assertEquals(3, logged.size());
            assertEquals(30, item(logged, 2).getLong("duration"));
            assertEquals(1, item(logged, 2).getJSONObject("payload").getInt("k"));
            assertEquals(2, platform.listeners.size());
        } finally {
            Logger.INSTANCE.setEventSender(null);
        }
    }
}
