package com.netflix.nfgsdk.internal.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.netflix.android.api.stats.StatItem;
import com.netflix.android.api.stats.Stats;
import com.netflix.android.api.stats.StatsStatus;
import com.netflix.mediaclient.service.user.SignedInPlatform;
import com.netflix.nfgsdk.internal.a.b.AndroidKeyStoreForTests;
import com.netflix.nfgsdk.internal.a.b.KeyStore;
import com.netflix.nfgsdk.internal.stats.d.StatsReporters;
import com.netflix.nfgsdk.internal.stats.db.StatsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.Reference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The stats jobs through StatsImpl, its store queue, SubmitStatWorkflow, AggregatedStatFetcher and
 * the network path to a local server, for signed-in profile G1.
 */
@RunWith(RobolectricTestRunner.class)
public class StatsJobsTest {
    private static final String SUBMIT = "ngpStat_submitStatValues";
    private static final String AGGREGATE = "ngpStat_aggregatedStatValue";

    private SignedInPlatform platform;
    private StatsImpl stats;

    @Before
    public void signIn() throws Exception {
        AndroidKeyStoreForTests.install();
        // The passphrase an earlier run stored: without one, opening deletes the file first.
        new KeyStore(RuntimeEnvironment.getApplication(), "stats_encryption_key").getOrCreateKey();
        platform = new SignedInPlatform();
        stats = new StatsImpl(StatsReporters.INSTANCE.getInstance(), platform.sdk);
    }

    @After
    public void stop() {
        platform.stop();
    }

    private static StatItem item(String name, long value) {
        StatItem item = new StatItem();
        item.name = name;
        item.value = value;
        return item;
    }

    private void answer(String outcome) {
        platform.replies.put(SUBMIT, "{\"data\":{\"" + SUBMIT + "\":[" + outcome + "]}}");
    }

    private Stats.SubmitStatResult submitNow(String name, long value) {
        AtomicReference<Stats.SubmitStatResult> result = new AtomicReference<>();
        // StatsImpl holds callbacks weakly.
        Stats.SubmitStatCallback callback = result::set;
        stats.submitStatNow(item(name, value), callback);
        SignedInPlatform.waitFor(() -> result.get() != null);
        Reference.reachabilityFence(callback);
        return result.get();
    }

    private Stats.AggregatedStatResult aggregated(String name) {
        AtomicReference<Stats.AggregatedStatResult> result = new AtomicReference<>();
        Stats.AggregatedStatCallback callback = result::set;
        stats.getAggregatedStat(name, callback);
        SignedInPlatform.waitFor(() -> result.get() != null);
        Reference.reachabilityFence(callback);
        return result.get();
    }

    @Test
    public void statsAreSentOnceAndEachOutcomeReachesTheCaller() throws Exception {
        answer("{\"__typename\":\"NGPStat_SubmitStatValueSuccess\",\"statDefinitionName\":\"wins\",\"statValue\":5,\"aggregatedStatValue\":12}");
        Stats.SubmitStatResult ok = submitNow("wins", 5);
        assertEquals(StatsStatus.OK, ok.status);
        assertEquals(5, ok.submittedStat.value);
        assertEquals("wins", ok.aggregatedStat.name);
        assertEquals(12, ok.aggregatedStat.value);
        assertTrue(platform.sent(SUBMIT).contains("\"statDefinitionName\":\"wins\",\"statValue\":5"));

        answer("{\"__typename\":\"NGPStat_UnknownStatDefinitionError\"}");
        assertEquals(StatsStatus.ERROR_UNKNOWN_STAT, submitNow("nope", 1).status);
        answer("{\"__typename\":\"NGPStat_ArchivedStatDefinitionError\"}");
        assertEquals(StatsStatus.ERROR_ARCHIVED_STAT, submitNow("old", 1).status);

        // A queued stat is sent and, once answered, leaves the queue: it is not sent again.
        answer("{\"__typename\":\"NGPStat_SubmitStatValueSuccess\",\"statDefinitionName\":\"wins\",\"statValue\":3,\"aggregatedStatValue\":15}");
        stats.submitStat(item("wins", 3));
        SignedInPlatform.waitFor(() -> platform.sent("\"statValue\":3") != null);
        Context context = RuntimeEnvironment.getApplication();
        // Room reads off the main thread only.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        StatsStore queue = worker.submit(() -> new StatsStore(context, null)).get();
        SignedInPlatform.waitFor(() -> {
            try {
                return worker.submit(() -> queue.getStats("G1").isEmpty()).get();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(4, platform.requests.stream().filter(body -> body.contains(SUBMIT)).count());
    }

    @Test
    public void aggregatedValueIsReadFromTheServer() {
        platform.replies.put(AGGREGATE, "{\"data\":{\"" + AGGREGATE + "\":{\"__typename\":\"NGPStat_StatValueSuccess\","
                + "\"statDefinitionName\":\"wins\",\"aggregatedStatValue\":42}}}");
        Stats.AggregatedStatResult result = aggregated("wins");
        assertEquals(StatsStatus.OK, result.status);
        assertEquals("wins", result.aggregatedStat.name);
        assertEquals(42, result.aggregatedStat.value);

        platform.replies.put(AGGREGATE, "{\"data\":{\"" + AGGREGATE + "\":{\"__typename\":\"NGPStat_StatValueNotFoundError\"}}}");
        assertEquals(StatsStatus.ERROR_STAT_VALUE_NOT_FOUND, aggregated("wins").status);
    }
}
