/*
 * Tests StatsStore, the queue of stats waiting to be sent, on a database opened in the Robolectric
 * application context. Every store call goes through offMain, because the store refuses the main
 * thread. One test covers per-profile listing, batches of 25 in oldest-first order, and deletion.
 * The other covers retries counting up while the first sync time is set only once, from the
 * elapsed-time clock.
 */
package com.netflix.nfgsdk.internal.stats.db;

import static com.netflix.mediaclient.service.user.SignedInUser.offMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;

import com.netflix.nfgsdk.internal.a.b.AndroidKeyStoreForTests;
import com.netflix.nfgsdk.internal.a.b.KeyStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** The stats queue (StatsImpl works it on its own threads; Room refuses the main thread). */
@RunWith(RobolectricTestRunner.class)
public class StatsStoreTest {
    private StatsStore store;

    @Before
    public void open() {
        // The test key store has to be installed before KeyStore creates or reads the passphrase
        // below.
        AndroidKeyStoreForTests.install();
        Context context = RuntimeEnvironment.getApplication();
        // The passphrase an earlier run stored: without one, opening deletes the file first.
        new KeyStore(context, "stats_encryption_key").getOrCreateKey();
        store = new StatsStore(context, null);
    }

    @Test
    public void queuesPerProfileInBatchesOf25OldestFirstUntilDeleted() throws Exception {
        // Added newest first: k29 is the oldest.
        for (int i = 0; i < 30; i++) {
            // Stat i has value i and time 1000 - i, so a higher i is older: k29 has time 971, and
            // k0 has time 1000.
            Stat stat = new Stat("k" + i, "p1", "score", i, 1000 - i, 0, 0);
            offMain(() -> { store.addStat(stat); return null; });
        }
        // A second profile makes getProfileGuids return two entries. The list is sorted first,
        // because its order is not part of the contract.
        offMain(() -> { store.addStat(new Stat("q", "p2", "score", 1, 5, 0, 0)); return null; });
        assertEquals(List.of("p1", "p2"), offMain(() -> store.getProfileGuids()).stream().sorted().collect(Collectors.toList()));

        List<Stat> batch = offMain(() -> store.getLimitedStats("p1"));
        List<String> expected = new ArrayList<>();
        // The expected batch runs from k29 down to k5, which is the 25 oldest of the 30 stats.
        for (int i = 29; i >= 5; i--) expected.add("k" + i);
        assertEquals(expected, keys(batch));

        offMain(() -> { store.deleteStats(batch); return null; });
        List<Stat> rest = offMain(() -> store.getLimitedStats("p1"));
        // With the first batch deleted, the remaining five still come back oldest first.
        assertEquals(List.of("k4", "k3", "k2", "k1", "k0"), keys(rest));

        // A sent stat is deleted once: the second delete finds nothing.
        assertEquals(1, (int) offMain(() -> store.deleteStat(rest.get(0))));
        assertEquals(0, (int) offMain(() -> store.deleteStat(rest.get(0))));
        offMain(() -> { store.deleteStats(rest); return null; });
        // Once all of p1's stats are deleted, p1 drops out of the profile list.
        assertEquals(List.of("p2"), offMain(() -> store.getProfileGuids()));
    }

    @Test
    public void retriesCountUpAndKeepTheFirstSyncTime() throws Exception {
        Stat stat = new Stat("k", "p1", "score", 5, 1000, 0, 0);
        // The first sync time is read from the elapsed-time clock.
        long before = SystemClock.elapsedRealtime();
        // Adding the stat and incrementing its retries happen in one off-main call, so the sync
        // time falls between before and after.
        offMain(() -> { store.addStat(stat); store.incrementRetries(stat); return null; });
        long after = SystemClock.elapsedRealtime();

        Stat stored = offMain(() -> store.getStats("p1")).get(0);
        assertEquals(1, stored.getRetries());
        long firstSync = stored.getFirstSyncTimestamp();
        assertTrue(before <= firstSync && firstSync <= after);

        // Moving the clock on by a minute means a second write of the first sync time would show
        // up as a different value.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        offMain(() -> { store.incrementRetries(stored); return null; });
        Stat again = offMain(() -> store.getStats("p1")).get(0);
        assertEquals(2, again.getRetries());
        assertEquals(firstSync, again.getFirstSyncTimestamp());
    }

    private static List<String> keys(List<Stat> stats) {
        return stats.stream().map(Stat::getUniqueKey).collect(Collectors.toList());
    }
}
