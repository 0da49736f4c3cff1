package com.netflix.nfgsdk.internal.leaderboard.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Operation;
import com.apollographql.apollo3.api.json.BufferedSourceJsonReader;
import com.apollographql.apollo3.exception.ApolloNetworkException;
import com.netflix.android.api.leaderboard.LeaderboardEntry;
import com.netflix.android.api.leaderboard.LeaderboardPage;
import com.netflix.android.api.leaderboard.LeaderboardStatus;
import com.netflix.nfgsdk.internal.graphql.data.NoConnectionError;
import com.netflix.nfgsdk.internal.graphql.data.Request;
import com.netflix.nfgsdk.internal.graphql.data.fragment.ServerError;
import com.netflix.nfgsdk.internal.leaderboard.e.LeaderboardEntriesResponse;

import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** LeaderboardUtils turns the parsed leaderboard operations into pages and statuses. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardUtilsTest {
    private static final String PAGE = "{\"__typename\":\"NGPLeaderboard_EntriesConnection\",\"pageInfo\":{\"__typename\":\"PageInfo\","
            + "\"hasNextPage\":true,\"hasPreviousPage\":false,\"startCursor\":\"a\",\"endCursor\":\"b\"},\"edges\":[{\"node\":{"
            + "\"__typename\":\"NGPLeaderboard_Entry\",\"position\":3,\"rank\":2,\"statValue\":100,\"player\":{\"__typename\":"
            + "\"NGPPlayer\",\"id\":\"p\",\"publicIdentity\":{\"__typename\":\"PublicIdentity\",\"handle\":{\"fullHandle\":\"x#1\"}}}}}]}";

    private static <D extends Operation.Data> D parse(Operation<D> op, String json) throws Exception {
        return op.adapter().fromJson(new BufferedSourceJsonReader(new Buffer().writeUtf8(json)), CustomScalarAdapters.Empty);
    }

    private static String leaderboard(String typename, String field) {
        return "{\"ngpLeaderboard\":{\"__typename\":\"" + typename + "\"" + (field == null ? "" : ",\"name\":\"lb\"," + field) + "}}";
    }

    private static LeaderboardEntriesResponse playerCentered(String entries) throws Exception {
        NoConnectionError.NgpLeaderboard board = parse(new NoConnectionError("lb", 5),
                leaderboard("NGPLeaderboard", "\"playerCentricEntries\":" + entries)).getNgpLeaderboard();
        return LeaderboardUtils.Companion.toResult(board.get__typename(), board.getOnNGPLeaderboard().getPlayerCentricEntries());
    }

    @Test
    public void topEntriesBecomeAPageWithItsCursorsFlagsAndEntries() throws Exception {
        Request.ResourceLocationType.NgpLeaderboard board = parse(new Request.ResourceLocationType("lb", 10),
                leaderboard("NGPLeaderboard", "\"topEntries\":" + PAGE)).getNgpLeaderboard();
        LeaderboardEntriesResponse result = LeaderboardUtils.Companion.toResult(board.get__typename(),
                board.getOnNGPLeaderboard().getTopEntries().getLeaderboardEntries());

        assertEquals(LeaderboardStatus.OK, result.getStatus());
        LeaderboardPage page = result.getPage();
        assertEquals("a", page.getStartCursor());
        assertEquals("b", page.getEndCursor());
        assertTrue(page.hasMoreAfterEnd());
        assertFalse(page.hasMoreBeforeStart());
        LeaderboardEntry entry = page.getLeaderboardEntries().get(0);
        assertEquals(3, entry.getPosition());
        assertEquals(2, entry.getRank());
        assertEquals(100L, entry.getScore());
        assertEquals("p", entry.getPlayerIdentity().getPlayerId());
        assertEquals("x#1", entry.getPlayerIdentity().getHandle());
    }

    @Test
    public void errorOutcomesMapToTheirStatuses() throws Exception {
        Request.ResourceLocationType.NgpLeaderboard missing = parse(new Request.ResourceLocationType("lb", 10),
                leaderboard("NGPLeaderboard_NotFoundError", null)).getNgpLeaderboard();
        LeaderboardEntriesResponse unknown = LeaderboardUtils.Companion.toResult(missing.get__typename(), (ServerError) null);
        assertEquals(LeaderboardStatus.ERROR_UNKNOWN_LEADERBOARD, unknown.getStatus());
        assertNull(unknown.getPage());
        assertEquals(LeaderboardStatus.ERROR_UNKNOWN, LeaderboardUtils.Companion.toResult("Other", (ServerError) null).getStatus());

        // Entries around the player: a page, or no entry for the player.
        assertEquals("b", playerCentered(PAGE).getPage().getEndCursor());
        assertEquals(LeaderboardStatus.ERROR_ENTRY_NOT_FOUND,
                playerCentered("{\"__typename\":\"NGPLeaderboard_EntryNotFoundError\"}").getStatus());

        assertEquals(LeaderboardStatus.ERROR_NETWORK, LeaderboardUtils.Companion.toStatus(new ApolloNetworkException("down", null)));
        assertEquals(LeaderboardStatus.ERROR_INTERNAL, LeaderboardUtils.Companion.toStatus(new IllegalStateException()));
    }
}
