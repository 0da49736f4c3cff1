/*
 * Exercises CloudSaveStore, whose rows are keyed by profile guid, slot id and a ConflictResolution
 * state stored as its ordinal. Before each test the in-memory key store is installed and the
 * passphrase is created through KeyStore, and only then is the database opened. Every store call
 * takes a callback, and AgentsForTests.await turns it into a return value. The tests cover
 * state-filtered reads and deletes, name listing, the summary events sent through the logging
 * agent, reopening under the stored key, clearing, and upgrading a version-1 file.
 */
package com.netflix.nfgsdk.internal.cloudsave.db;

import static com.netflix.mediaclient.service.AgentsForTests.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.netflix.mediaclient.service.AgentsForTests;
import com.netflix.mediaclient.service.d.LoggingAgent;
import com.netflix.mediaclient.service.user.SignedInUser;
import com.netflix.nfgsdk.internal.a.b.AndroidKeyStoreForTests;
import com.netflix.nfgsdk.internal.a.b.KeyStore;
import com.netflix.nfgsdk.internal.cloudsave.a.CloudSaveLogs;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class CloudSaveStoreTest {
    /**
     * The store keeps the state as an int, so rows are built and queried with these ordinals.
     */
    private static final int REMOTE = ConflictResolution.REMOTE.ordinal();
    private static final int LOCAL = ConflictResolution.LOCAL.ordinal();
    private static final int CONFLICT = ConflictResolution.CONFLICT.ordinal();

    private Context context;
    private CloudSaveStore store;

    @Before
    public void open() {
        // Has to come before the KeyStore call below, which takes its key from the
        // "AndroidKeyStore" provider.
        AndroidKeyStoreForTests.install();
        context = RuntimeEnvironment.getApplication();
        // The passphrase an earlier run stored: without one, opening deletes the file first.
        new KeyStore(context, "cloud_save_encryption_key").getOrCreateKey();
        // Opened only after the passphrase exists, so the file is not deleted on open.
        store = newStore();
    }

    @Test
    public void readsAndDeletesRowsByStateAndRequestUuid() throws Exception {
        // Slot arguments: profile, slot id, content, state, last snapshot id, request uuid, then a
        // seventh value.
        await(c -> store.storeSlot(new Slot("g1", "s1", "local", LOCAL, null, "u1", null), c));
        await(c -> store.storeSlot(new Slot("g1", "s1", "old", REMOTE, "snap7", null, "t1"), c));
        await(c -> store.storeSlot(new Slot("g1", "s1", "conflict", CONFLICT, null, null, null), c));
        // One row per profile, slot and state: a second REMOTE row replaces the first.
        await(c -> store.replaceSlot(new Slot("g1", "s1", "remote", REMOTE, "snap8", null, "t2"), c));

        assertEquals("remote", AgentsForTests.<Slot>await(c -> store.readSlot("g1", "s1", REMOTE, c)).getContent());
        assertEquals("snap8", await(c -> store.readLastSnapshotId("g1", "s1", REMOTE, c)));
        // The LOCAL row was stored with a null snapshot id.
        assertNull(await(c -> store.readLastSnapshotId("g1", "s1", LOCAL, c)));
        assertEquals("local", AgentsForTests.<Slot>await(c -> store.readSlotByRequestUuid("g1", "s1", "u1", c)).getContent());
        // Rows are per profile, so g2 sees nothing of g1's slot.
        assertNull(await(c -> store.readSlot("g2", "s1", REMOTE, c)));

        // Only the LOCAL row carries request uuid u1, so only it goes.
        await(c -> store.deleteSlotByRequestUuid("g1", "s1", "u1", c));
        assertNull(await(c -> store.readSlot("g1", "s1", LOCAL, c)));
        // Removes every state except REMOTE, here the CONFLICT row.
        await(c -> store.deleteSlotNotInState("g1", "s1", REMOTE, c));
        assertNull(await(c -> store.readSlot("g1", "s1", CONFLICT, c)));
        assertEquals("remote", AgentsForTests.<Slot>await(c -> store.readSlot("g1", "s1", REMOTE, c)).getContent());
        await(c -> store.deleteSlotInState("g1", "s1", REMOTE, c));
        assertEquals(List.of(), await(c -> store.findNames("g1", c)));

        await(c -> store.storeSlot(new Slot("g1", "s1", "local", LOCAL, null, null, null), c));
        await(c -> store.storeSlot(new Slot("g1", "s1", "remote", REMOTE, null, null, null), c));
        // deleteSlot removes the slot's rows in all states at once.
        await(c -> store.deleteSlot("g1", "s1", c));
        assertEquals(List.of(), await(c -> store.findNames("g1", c)));
    }

    @Test
    public void listsSlotIdsAndSummarizesRows() throws Exception {
        for (Slot slot : Arrays.asList(
                new Slot("g1", "a", "x", REMOTE, null, null, null),
                new Slot("g1", "b", "x", LOCAL, null, null, null),
                new Slot("g1", "b", "x", REMOTE, null, null, null),
                new Slot("g1", "c", "x", CONFLICT, null, null, null),
                new Slot("g2", "a", "x", LOCAL, null, null, null))) {
            await(c -> store.storeSlot(slot, c));
        }

        // Names come one per row, so b appears twice (LOCAL and REMOTE). They are sorted because
        // the store's order is not asserted.
        assertEquals(List.of("a", "b", "b", "c"), sorted(await(c -> store.findNames("g1", c))));
        assertEquals(List.of("a", "b"), sorted(await(c -> store.findNamesInState("g1", REMOTE, c))));
        // Slots with a row that is not REMOTE, each once.
        assertEquals(List.of("b", "c"), sorted(await(c -> store.collectNames("g1", c))));

        // Each load logs one summary event, one record per row, which the logging agent uploads.
        List<String> uploads = new CopyOnWriteArrayList<>();
        // No canned replies are needed; the server only collects the uploaded bodies.
        HttpServer server = AgentsForTests.answeringServer(Map.of(), uploads);
        LoggingAgent log = AgentsForTests.logOver(server);
        await(c -> store.loadAll("g2", c));
        // A null profile summarises every row: g1's four plus g2's one make the five below.
        await(c -> store.loadAll(null, c));
        log.send();
        AgentsForTests.waitFor(() -> !uploads.isEmpty());
        server.stop(0);
        List<JSONObject> summaries = AgentsForTests.loggedItems(uploads).stream()
                .filter(item -> item.has("records")).collect(Collectors.toList());
        assertEquals("SummarizeCloudSaveDB", summaries.get(0).getJSONArray("type").getString(0));
        JSONArray g2 = summaries.get(0).getJSONArray("records");
        assertEquals(1, g2.length());
        assertEquals("g2", g2.getJSONObject(0).getString("profileGuid"));
        assertEquals("a", g2.getJSONObject(0).getString("slotId"));
        assertEquals("local", g2.getJSONObject(0).getString("status"));
        assertEquals(5, summaries.get(1).getJSONArray("records").length());
    }

    @Test
    public void reopenKeepsRowsUnderTheStoredKeyAndClearEmptiesTheTable() throws Exception {
        await(c -> store.storeSlot(new Slot("g1", "s1", "data", LOCAL, null, null, null), c));
        // Two separate KeyStore instances return the same bytes, so the key is stored and not made
        // again.
        assertArrayEquals(new KeyStore(context, "cloud_save_encryption_key").getOrCreateKey(),
                new KeyStore(context, "cloud_save_encryption_key").getOrCreateKey());

        // A second store over the same file and key still reads the row written by the first.
        CloudSaveStore reopened = newStore();
        assertEquals("data", AgentsForTests.<Slot>await(c -> reopened.readSlot("g1", "s1", LOCAL, c)).getContent());

        // Room clears tables off the main thread only.
        SignedInUser.offMain(() -> {
            reopened.clearAllData();
            return null;
        });
        // Read back on the calling thread after the off-main clear has finished.
        assertEquals(List.of(), await(c -> reopened.findNames("g1", c)));
    }

    @Test
    public void upgradesAVersion1FileKeepingItsRows() throws Exception {
        // A version-1 file built by hand: six columns, without the later seventh one.
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("cloud_save_db"), null);
        v1.execSQL("CREATE TABLE slot_table (profile_guid TEXT NOT NULL, slot_id TEXT NOT NULL, content TEXT, state INTEGER NOT NULL, last_snapshot_id TEXT, request_uuid TEXT, PRIMARY KEY(profile_guid, slot_id, state))");
        v1.execSQL("INSERT INTO slot_table VALUES (?, ?, ?, ?, ?, ?)", new Object[] {"g1", "s1", "data", LOCAL, "snap1", "u1"});
        // Version 1 makes opening the store upgrade the file.
        v1.setVersion(1);
        v1.close();

        CloudSaveStore upgraded = newStore();
        Slot slot = await(c -> upgraded.readSlot("g1", "s1", LOCAL, c));
        // The six old columns survive; the seventh value, absent in version 1, reads as null.
        assertEquals(new Slot("g1", "s1", "data", LOCAL, "snap1", "u1", null), slot);
    }

    /**
     * openDatabase must follow the constructor before any store call.
     */
    private CloudSaveStore newStore() {
        CloudSaveStore opened = new CloudSaveStore(context, CloudSaveLogs.Companion);
        opened.openDatabase();
        return opened;
    }

    /**
     * Returns a sorted copy; the store's list is not changed.
     */
    private static List<String> sorted(List<String> names) {
        return names.stream().sorted().collect(Collectors.toList());
    }

}
