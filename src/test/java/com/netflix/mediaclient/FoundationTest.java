package com.netflix.mediaclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.netflix.mediaclient.android.app.NetflixStatus;
import com.netflix.mediaclient.android.app.NetworkError;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.util.e.RetryBackoff;
import com.netflix.mediaclient.util.removeIfExclusiveContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {
    @Test
    public void statusTravelsThroughABundleAndUnknownCodesFallBack() {
        NetflixStatus sent = new NetflixStatus(StatusCode.NGP_ACCESS_APP_UPDATE_REQUIRED);
        sent.setMessage("Update the game");
        sent.setFlag(true);
        Bundle bundle = new Bundle();
        removeIfExclusiveContext.putStatus(sent, bundle);

        Status received = removeIfExclusiveContext.statusFromBundle(bundle, StatusCode.INTERNAL_ERROR.valueOf());
        assertEquals(StatusCode.NGP_ACCESS_APP_UPDATE_REQUIRED, received.JSONException());
        assertEquals("Update the game", received.AuthFailureError());
        assertTrue(received.Request());
        assertTrue(received.valueOf());

        // No extras: the default code applies, with no message to show.
        Status fromEmptyIntent = removeIfExclusiveContext.statusFromIntent(new Intent(), StatusCode.NO_CONNECTIVITY.valueOf());
        assertEquals(StatusCode.NO_CONNECTIVITY, fromEmptyIntent.JSONException());
        assertFalse(fromEmptyIntent.Request());
        assertTrue(fromEmptyIntent.values());

        Bundle unknown = new Bundle();
        unknown.putInt("status_code_int_value", 123456);
        assertSame(NetworkError.AuthFailureError, removeIfExclusiveContext.statusFromBundle(unknown, 0));
    }

    @Test
    public void statusCodesAreFoundByTheirNumericCode() {
        for (StatusCode code : StatusCode.values()) {
            assertSame(code, StatusCode.NetworkError(code.valueOf()));
        }
        assertNull(StatusCode.NetworkError(123456));
        assertTrue(StatusCode.OK.NetworkError());
        assertTrue(StatusCode.NGP_GPS_TIME_OUT.isFailed());
    }

    @Test
    public void retryDelaysGrowByHalfAndStopAtTheCap() {
        RetryBackoff backoff = new RetryBackoff();
        // Each delay lies within +/-50% of an interval that starts at 1000 ms and grows 1.5 times
        // per call until it is pinned at 60000 ms.
        double interval = 1000;
        for (int i = 0; i < 20; i++) {
            long delay = backoff.JSONException();
            assertTrue("delay " + i + " = " + delay, delay >= interval * 0.5 && delay <= interval * 1.5 + 1);
            interval = interval >= 40000 ? 60000 : (int) (interval * 1.5);
        }
        assertEquals(60000, interval, 0);
    }
}
