package com.netflix.nfgsdk.internal.c;

import static org.junit.Assert.assertEquals;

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
}
