/*
 * Each test puts canned GraphQL answers in the SignedInUser rule's replies, keyed by the opening
 * text of the query they answer. It runs a fetcher's suspending call on its own thread through
 * AgentsForTests.await and checks the public result. When the answer names the outcome, such as an
 * unknown board or a missing entry, that outcome comes back as a status inside the result. An
 * answer with errors, or no answer at all, makes the fetch throw, and failed() turns the exception
 * into the status the call would report. Every answer carries the same ENTRY, so assertEntry
 * checks the same values wherever an entry appears.
 */
package com.netflix.mediaclient.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.netflix.android.api.common.FetchDirection;
import com.netflix.android.api.leaderboard.LeaderboardEntry;
import com.netflix.android.api.leaderboard.LeaderboardPage;
import com.netflix.android.api.leaderboard.LeaderboardStatus;
import com.netflix.android.api.leaderboard.Leaderboards;
import com.netflix.mediaclient.service.user.SignedInUser;
import com.netflix.nfgsdk.internal.leaderboard.a.EntryFetcher;
import com.netflix.nfgsdk.internal.leaderboard.a.InfoFetcher;
import com.netflix.nfgsdk.internal.leaderboard.a.LeaderboardEntriesFetcher;
import com.netflix.nfgsdk.internal.leaderboard.a.LeaderboardPageFetcher;
import com.netflix.nfgsdk.internal.leaderboard.a.LeaderboardUtils;
import com.netflix.nfgsdk.internal.leaderboard.a.PageFetcher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * What each Leaderboards call runs once the SDK holds its signed-in user agent: the fetcher sends
 * its operation through the user agent's GraphQL repository to a local HTTP server and turns the
 * answer into the public result, or throws, which the call reports as LeaderboardUtils.toStatus maps
 * it (the Leaderboards implementation itself takes the SDK core, which the hidden class table stops).
 */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardFetchersTest {
    /**
     * This is the one entry every answer carries. assertEntry expects statValue 100 back as the
     * score and fullHandle x#1 as the handle, along with position 3, rank 2 and player id p.
     */
    private static final String ENTRY = "\"position\":3,\"rank\":2,\"statValue\":100,\"player\":{\"__typename\":\"NGPPlayer\","
            + "\"id\":\"p\",\"publicIdentity\":{\"__typename\":\"PublicIdentity\",\"handle\":{\"fullHandle\":\"x#1\"}}}";

    /**
     * As a JUnit rule, its setup and teardown run around each test; the last test also calls
     * after() itself partway through.
     */
    @Rule
    public final SignedInUser user = new SignedInUser();

    /** The leaderboard answer whose field holds a page with one entry and the given has-more flags. */
    private static String page(String field, boolean next, boolean previous) {
        // The connection field's name varies by query (topEntries, playerCentricEntries or
        // moreEntries), and the cursors are always s and e. For example, page("moreEntries",
        // false, true) sets hasNextPage false and hasPreviousPage true, which are read back as
        // hasMoreAfterEnd false and hasMoreBeforeStart true.
        return "{\"data\":{\"ngpLeaderboard\":{\"__typename\":\"NGPLeaderboard\",\"name\":\"lb\",\"" + field + "\":{\"__typename\":"
                + "\"NGPLeaderboard_EntriesConnection\",\"pageInfo\":{\"__typename\":\"PageInfo\",\"hasNextPage\":" + next
                + ",\"hasPreviousPage\":" + previous + ",\"startCursor\":\"s\",\"endCursor\":\"e\"},\"edges\":[{\"node\":{"
                + "\"__typename\":\"NGPLeaderboard_Entry\"," + ENTRY + "}}]}}}}";
    }

    private static void assertEntry(LeaderboardEntry entry) {
        assertEquals(3, entry.getPosition());
        assertEquals(2, entry.getRank());
        assertEquals(100L, entry.getScore());
        assertEquals("p", entry.getPlayerIdentity().getPlayerId());
        assertEquals("x#1", entry.getPlayerIdentity().getHandle());
    }

    @Test
    public void infoAndCurrentEntryAreReadOrReportedMissing() {
        user.replies.put("query LeaderboardInfo(", "{\"data\":{\"ngpLeaderboard\":{\"__typename\":\"NGPLeaderboard\",\"name\":\"lb\",\"totalPlayerEntries\":42}}}");
        // await rethrows any failure as an AssertionError, so this line also checks that the fetch
        // did not throw.
        Leaderboards.LeaderboardInfoResult info = AgentsForTests.await(c -> new InfoFetcher("lb", user.userAgent).fetchInfo(c));
        assertEquals(LeaderboardStatus.OK, info.status);
        assertEquals("lb", info.info.getLeaderboardName());
        assertEquals(42, info.info.getCount());
        // A typename of NGPLeaderboard_NotFoundError is not thrown; it comes back as the
        // ERROR_UNKNOWN_LEADERBOARD status.
        user.replies.put("query LeaderboardInfo(", "{\"data\":{\"ngpLeaderboard\":{\"__typename\":\"NGPLeaderboard_NotFoundError\"}}}");
        Leaderboards.LeaderboardInfoResult unknown = AgentsForTests.await(c -> new InfoFetcher("lb", user.userAgent).fetchInfo(c));
        assertEquals(LeaderboardStatus.ERROR_UNKNOWN_LEADERBOARD, unknown.status);

        user.replies.put("query LeaderboardCurrentPlayerEntry(", "{\"data\":{\"ngpLeaderboard\":{\"__typename\":\"NGPLeaderboard\",\"name\":\"lb\","
                + "\"currentPlayerEntry\":{\"__typename\":\"NGPLeaderboard_Entry\"," + ENTRY + "}}}}");
        Leaderboards.LeaderboardEntryResult mine = AgentsForTests.await(c -> new EntryFetcher("lb", user.userAgent).fetchEntry(c));
        assertEquals(LeaderboardStatus.OK, mine.status);
        assertEntry(mine.leaderboardEntry);
        user.replies.put("query LeaderboardCurrentPlayerEntry(", "{\"data\":{\"ngpLeaderboard\":{\"__typename\":\"NGPLeaderboard\",\"name\":\"lb\","
                + "\"currentPlayerEntry\":{\"__typename\":\"NGPLeaderboard_EntryNotFoundError\"}}}}");
        // The entry-level not-found typename gives ERROR_ENTRY_NOT_FOUND with a null entry, not an
        // exception.
        Leaderboards.LeaderboardEntryResult none = AgentsForTests.await(c -> new EntryFetcher("lb", user.userAgent).fetchEntry(c));
        assertEquals(LeaderboardStatus.ERROR_ENTRY_NOT_FOUND, none.status);
        assertNull(none.leaderboardEntry);
    }

    @Test
    public void pagesComeFromTheTopAroundThePlayerAndEitherSideOfACursor() {
        user.replies.put("query LeaderboardTopEntries(", page("topEntries", true, false));
        user.replies.put("query LeaderboardPlayerCenteredEntries(", page("playerCentricEntries", true, true));
        // The forward and backward queries share the moreEntries field, so only the operation name
        // tells their replies apart. Their flags are opposite, so each direction's checks show
        // which reply it got.
        user.replies.put("query LeaderboardMoreEntriesForward(", page("moreEntries", false, true));
        user.replies.put("query LeaderboardMoreEntriesBackward(", page("moreEntries", true, false));

        Leaderboards.LeaderboardEntriesResult top = AgentsForTests.await(c -> new LeaderboardEntriesFetcher("lb", 10, user.userAgent).fetch(c));
        assertEquals(LeaderboardStatus.OK, top.status);
        // The top page's cursors come straight from pageInfo. hasNextPage true becomes more after
        // the end, and hasPreviousPage false becomes none before the start.
        assertEquals("e", top.page.getEndCursor());
        assertTrue(top.page.hasMoreAfterEnd());
        assertFalse(top.page.hasMoreBeforeStart());

        Leaderboards.LeaderboardEntriesResult around = AgentsForTests.await(c -> new PageFetcher("lb", 5, user.userAgent).fetchPage(c));
        // Around the player both flags are true; only the start cursor and the flag before it are
        // checked here.
        assertEquals("s", around.page.getStartCursor());
        assertTrue(around.page.hasMoreBeforeStart());

        // After the end cursor: the last page of the board has nothing after its end.
        LeaderboardPage after = ((Leaderboards.LeaderboardEntriesResult) AgentsForTests.await(
                c -> new LeaderboardPageFetcher("lb", "e", 6, FetchDirection.AFTER, user.userAgent).fetch(c))).page;
        // The fetcher sends the given cursor as the after variable of the forward query.
        assertTrue(user.sent("query LeaderboardMoreEntriesForward(").contains("\"after\":\"e\""));
        assertFalse(after.hasMoreAfterEnd());
        assertTrue(after.hasMoreBeforeStart());
        // Before the start cursor: the first page has nothing before its start.
        LeaderboardPage before = ((Leaderboards.LeaderboardEntriesResult) AgentsForTests.await(
                c -> new LeaderboardPageFetcher("lb", "s", 6, FetchDirection.BEFORE, user.userAgent).fetch(c))).page;
        // The start cursor goes out as the before variable of the backward query.
        assertTrue(user.sent("query LeaderboardMoreEntriesBackward(").contains("\"before\":\"s\""));
        assertTrue(before.hasMoreAfterEnd());
        assertFalse(before.hasMoreBeforeStart());
        // Entries from a cursor page are parsed the same way as on the other pages.
        assertEntry(before.getLeaderboardEntries().get(0));
    }

    /** The status the Leaderboards call reports for a fetch that threw, as it reports it. */
    private static LeaderboardStatus failed(Function1<Continuation<? super Object>, Object> fetch) {
        // await wraps whatever the fetch threw in an AssertionError, so its cause is the fetcher's
        // own exception, which is what toStatus maps.
        try {
            AgentsForTests.await(fetch);
        } catch (AssertionError thrown) {
            return LeaderboardUtils.Companion.toStatus(thrown.getCause());
        }
        // Reached only when the fetch returned normally; this fails the test instead of giving a
        // status.
        throw new AssertionError("the fetch did not fail");
    }

    @Test
    public void failedPagesMapToTheirStatuses() {
        user.replies.put("query LeaderboardTopEntries(", "{\"data\":{\"ngpLeaderboard\":{\"__typename\":\"NGPLeaderboard_NotFoundError\"}}}");
        // A board-level not-found on a page query is still a returned status, not a throw.
        assertEquals(LeaderboardStatus.ERROR_UNKNOWN_LEADERBOARD,
                ((Leaderboards.LeaderboardEntriesResult) AgentsForTests.await(c -> new LeaderboardEntriesFetcher("lb", 10, user.userAgent).fetch(c))).status);
        user.replies.put("query LeaderboardPlayerCenteredEntries(", "{\"data\":{\"ngpLeaderboard\":{\"__typename\":\"NGPLeaderboard\",\"name\":\"lb\","
                + "\"playerCentricEntries\":{\"__typename\":\"NGPLeaderboard_EntryNotFoundError\"}}}}");
        assertEquals(LeaderboardStatus.ERROR_ENTRY_NOT_FOUND,
                ((Leaderboards.LeaderboardEntriesResult) AgentsForTests.await(c -> new PageFetcher("lb", 5, user.userAgent).fetchPage(c))).status);

        // An answer with errors is an internal error; no answer at all, a network error.
        user.replies.put("query LeaderboardTopEntries(", "{\"errors\":[{\"message\":\"bad\"}],\"data\":null}");
        // The errors array makes the fetch throw, and toStatus maps that exception to
        // ERROR_INTERNAL.
        assertEquals(LeaderboardStatus.ERROR_INTERNAL, failed(c -> new LeaderboardEntriesFetcher("lb", 10, user.userAgent).fetch(c)));
        // Called here instead of being left to the rule's teardown, so the fetch on the next line
        // gets no answer.
        user.after();
        assertEquals(LeaderboardStatus.ERROR_NETWORK, failed(c -> new LeaderboardEntriesFetcher("lb", 10, user.userAgent).fetch(c)));
    }
}
