/*
 * Checks the two stats requests made through the signed-in user's agent: a batch submission whose
 * per-item outcomes are paired back with the submitted stats, and a read of one aggregated value.
 * Each test stores a canned GraphQL reply under the operation name in user.replies. It then runs
 * the request through SignedInUser.offMain and checks both the parsed result and the request body
 * that user.sent recorded.
 */
package com.netflix.nfgsdk.internal.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netflix.android.api.stats.Stats;
import com.netflix.android.api.stats.StatsStatus;
import com.netflix.mediaclient.service.user.SignedInUser;
import com.netflix.nfgsdk.internal.stats.db.Stat;
import com.netflix.nfgsdk.internal.stats.e.AggregatedStatFetcher;
import com.netflix.nfgsdk.internal.stats.e.SubmitStatWorkflow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The stats requests below StatsImpl (which needs the SDK object, HIDDEN.md): a batch submission
 * and an aggregate read through the signed-in user agent to a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class StatsJobsTest {
    /**
     * Operation names are the keys for both registering a reply and reading back the request body
     * that was sent.
     */
    private static final String SUBMIT = "ngpStat_submitStatValues";
    private static final String AGGREGATE = "ngpStat_aggregatedStatValue";

    @Rule
    public final SignedInUser user = new SignedInUser();

    /**
     * All test stats share profile "G1", with 1000 as the fifth argument and zero in the last two,
     * so they differ only in key, name and value.
     */
    private static Stat stat(String key, String name, long value) {
        return new Stat(key, "G1", name, value, 1000, 0, 0);
    }

    private Stats.AggregatedStatResult aggregated(String name) throws Exception {
        return SignedInUser.offMain(() -> new AggregatedStatFetcher(user.userAgent).fetchAggregatedStat(name));
    }

    @Test
    public void eachOutcomeInABatchMapsToItsStat() throws Exception {
        // The reply array has the same order as the batch. The two error entries carry no name, so
        // results must be paired with stats by position: index 1 has to report "nope".
        user.replies.put(SUBMIT, "{\"data\":{\"" + SUBMIT + "\":["
                + "{\"__typename\":\"NGPStat_SubmitStatValueSuccess\",\"statDefinitionName\":\"wins\",\"statValue\":5,\"aggregatedStatValue\":12},"
                + "{\"__typename\":\"NGPStat_UnknownStatDefinitionError\"},"
                + "{\"__typename\":\"NGPStat_ArchivedStatDefinitionError\"}]}}");
        List<Stat> batch = List.of(stat("k1", "wins", 5), stat("k2", "nope", 1), stat("k3", "old", 2));
        List<Stats.SubmitStatResult> results = SignedInUser.offMain(() -> new SubmitStatWorkflow(user.userAgent, batch).submitStats());

        // The request carries each stat's definition name and value, with its unique key sent as
        // idempotentKey.
        assertTrue(user.sent(SUBMIT).contains("\"statDefinitionName\":\"wins\",\"statValue\":5,\"idempotentKey\":\"k1\""));
        assertEquals(StatsStatus.OK, results.get(0).status);
        assertEquals("wins", results.get(0).submittedStat.name);
        assertEquals("wins", results.get(0).aggregatedStat.name);
        // The aggregated value comes from the reply (12), not from the submitted value (5).
        assertEquals(12, results.get(0).aggregatedStat.value);
        assertEquals(StatsStatus.ERROR_UNKNOWN_STAT, results.get(1).status);
        assertEquals("nope", results.get(1).submittedStat.name);
        assertEquals(StatsStatus.ERROR_ARCHIVED_STAT, results.get(2).status);
    }

    @Test
    public void aggregatedValueIsReadFromTheServer() throws Exception {
        user.replies.put(AGGREGATE, "{\"data\":{\"" + AGGREGATE + "\":{\"__typename\":\"NGPStat_StatValueSuccess\","
                + "\"statDefinitionName\":\"wins\",\"aggregatedStatValue\":42}}}");
        Stats.AggregatedStatResult result = aggregated("wins");
        assertEquals(StatsStatus.OK, result.status);
        assertEquals("wins", result.aggregatedStat.name);
        assertEquals(42, result.aggregatedStat.value);
        assertTrue(user.sent(AGGREGATE).contains("\"aggregatedStatName\":\"wins\""));

        // Replacing the reply changes only the next call. A not-found typename maps to
        // ERROR_STAT_VALUE_NOT_FOUND rather than OK.
        user.replies.put(AGGREGATE, "{\"data\":{\"" + AGGREGATE + "\":{\"__typename\":\"NGPStat_StatValueNotFoundError\"}}}");
        assertEquals(StatsStatus.ERROR_STAT_VALUE_NOT_FOUND, aggregated("wins").status);
    }
}
