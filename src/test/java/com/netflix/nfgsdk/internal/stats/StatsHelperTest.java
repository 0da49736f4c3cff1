package com.netflix.nfgsdk.internal.stats;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.netflix.nfgsdk.internal.stats.db.Stat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

/** A stat the server answered UNAVAILABLE for is retried for 6 h from its first sync. */
@RunWith(RobolectricTestRunner.class)
public class StatsHelperTest {
    private static Stat firstSyncedHoursAgo(long hours) {
        // First sync times are read from the elapsed-time clock (SystemClock.elapsedRealtime).
        return new Stat("k", "p1", "score", 1L, 10L, 1, SystemClock.elapsedRealtime() - TimeUnit.HOURS.toMillis(hours));
    }

    @Test
    public void retryWindowIsSixHoursFromTheFirstSync() {
        assertTrue(StatsHelper.Companion.isWithinWindow(new Stat("k", "p1", "score", 1L, 10L, 0, 0L)));
        assertTrue(StatsHelper.Companion.isWithinWindow(firstSyncedHoursAgo(5)));
        assertFalse(StatsHelper.Companion.isWithinWindow(firstSyncedHoursAgo(7)));
    }
}
