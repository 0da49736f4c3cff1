package com.netflix.nfgsdk.internal.graphql.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.BufferedSourceJsonReader;
import com.apollographql.apollo3.api.json.MapJsonWriter;
import com.netflix.nfgsdk.internal.graphql.data.e.AppVersionState;
import com.netflix.nfgsdk.internal.graphql.data.e.ProfileSettings;
import com.netflix.nfgsdk.internal.graphql.data.e.a.ProfileSettingsAdapter;
import com.netflix.nfgsdk.internal.graphql.data.fragment.ParseError;
import com.netflix.nfgsdk.internal.graphql.data.fragment.Request;
import com.netflix.nfgsdk.internal.graphql.data.fragment.ServerError;
import java.util.Map;
import okio.Buffer;
import org.junit.Test;

/** The fragment and input adapters of the GraphQL layer, driven through Apollo's own JSON reader and writer. */
public class FragmentAndInputAdapterTest {
    private static String entry(int position, int stat, String playerId, String handle) {
        return "{\"node\":{\"__typename\":\"NGPLeaderboard_Entry\",\"position\":" + position + ",\"rank\":" + position
                + ",\"statValue\":" + stat + ",\"player\":{\"__typename\":\"NGPPlayer\",\"id\":\"" + playerId
                + "\",\"publicIdentity\":{\"__typename\":\"PublicIdentity\",\"handle\":{\"fullHandle\":"
                + (handle == null ? "null" : "\"" + handle + "\"") + "}}}}}";
    }

    @Test
    public void leaderboardEntriesFragmentReadsPageInfoAndEntries() throws Exception {
        String json = "{\"pageInfo\":{\"__typename\":\"PageInfo\",\"hasNextPage\":true,\"hasPreviousPage\":false,"
                + "\"startCursor\":\"a\",\"endCursor\":null},\"edges\":["
                + entry(1, 100, "p1", "one#1") + "," + entry(2, 90, "p2", null) + "]}";
        BufferedSourceJsonReader reader = new BufferedSourceJsonReader(new Buffer().writeUtf8(json));
        reader.beginObject();
        ServerError entries = Request.ServerErrorAdapter.INSTANCE.fromJson(reader, CustomScalarAdapters.Empty);
        reader.endObject();

        assertEquals("PageInfo", entries.getPageInfo().get__typename());
        assertTrue(entries.getPageInfo().getPageInfo().getHasNextPage());
        assertFalse(entries.getPageInfo().getPageInfo().getHasPreviousPage());
        assertEquals("a", entries.getPageInfo().getPageInfo().getStartCursor());
        assertNull(entries.getPageInfo().getPageInfo().getEndCursor());

        assertEquals(2, entries.getEdges().size());
        ParseError first = entries.getEdges().get(0).getNode().getLeaderboardEntry();
        assertEquals(1, first.getPosition());
        assertEquals(100, ((Number) first.getStatValue()).intValue());
        assertEquals("p1", first.getPlayer().getPublicUser().getId());
        assertEquals("one#1", first.getPlayer().getPublicUser().getPublicIdentity().getHandle().getFullHandle());
        ParseError second = entries.getEdges().get(1).getNode().getLeaderboardEntry();
        assertEquals(2, second.getRank());
        assertEquals("p2", second.getPlayer().getPublicUser().getId());
        assertNull(second.getPlayer().getPublicUser().getPublicIdentity().getHandle().getFullHandle());
    }

    @Test
    public void inputAdapterWritesPresentFieldsAndLeavesAbsentOnesOut() throws Exception {
        ProfileSettings payload = new ProfileSettings(Optional.present("1.2"),
                Optional.present(AppVersionState.NEW_INSTALL), Optional.present(null), Optional.absent());
        MapJsonWriter writer = new MapJsonWriter();
        writer.beginObject();
        ProfileSettingsAdapter.INSTANCE.toJson(writer, CustomScalarAdapters.Empty, payload);
        writer.endObject();

        Map<?, ?> written = (Map<?, ?>) writer.root();
        assertEquals("1.2", written.get("appVersion"));
        assertEquals("NEW_INSTALL", written.get("appVersionState"));
        assertTrue(written.containsKey("osVersion"));
        assertNull(written.get("osVersion"));
        assertFalse(written.containsKey("sdkVersion"));
        assertEquals(3, written.size());
    }
}
