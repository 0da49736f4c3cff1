package com.netflix.nfgsdk.internal.cloudsave.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.netflix.cl.Logger;
import com.netflix.nfgsdk.internal.a.b.AndroidKeyStoreForTests;
import com.netflix.nfgsdk.internal.a.b.KeyStore;
import com.netflix.nfgsdk.internal.cloudsave.a.CloudSaveLogs;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

@RunWith(RobolectricTestRunner.class)
public class CloudSaveStoreTest {
    private static final int REMOTE = ConflictResolution.REMOTE.ordinal();
    private static final int LOCAL = ConflictResolution.LOCAL.ordinal();
    private static final int CONFLICT = ConflictResolution.CONFLICT.ordinal();

    private Context context;
    private CloudSaveStore store;

    @Before
    public void open() {
        AndroidKeyStoreForTests.install();
        context = RuntimeEnvironment.getApplication();
        // The passphrase an earlier run stored: without one, opening deletes the file first.
        new KeyStore(context, "cloud_save_encryption_key").getOrCreateKey();
        store = newStore();
    }

    @Test
    public void readsAndDeletesRowsByStateAndRequestUuid() throws Exception {
        run((s, c) -> store.storeSlot(new Slot("g1", "s1", "local", LOCAL, null, "u1", null), c));
        run((s, c) -> store.storeSlot(new Slot("g1", "s1", "old", REMOTE, "snap7", null, "t1"), c));
        run((s, c) -> store.storeSlot(new Slot("g1", "s1", "conflict", CONFLICT, null, null, null), c));
        // One row per profile, slot and state: a second REMOTE row replaces the first.
        run((s, c) -> store.replaceSlot(new Slot("g1", "s1", "remote", REMOTE, "snap8", null, "t2"), c));

        assertEquals("remote", this.<Slot>run((s, c) -> store.readSlot("g1", "s1", REMOTE, c)).getContent());
        assertEquals("snap8", run((s, c) -> store.readValue("g1", "s1", REMOTE, c)));
        assertNull(run((s, c) -> store.readValue("g1", "s1", LOCAL, c)));
        assertEquals("local", this.<Slot>run((s, c) -> store.readSlotByKey("g1", "s1", "u1", c)).getContent());
        assertNull(run((s, c) -> store.readSlot("g2", "s1", REMOTE, c)));

        run((s, c) -> store.updateSlotValue("g1", "s1", "u1", c));
        assertNull(run((s, c) -> store.readSlot("g1", "s1", LOCAL, c)));
        run((s, c) -> store.updateSlot("g1", "s1", REMOTE, c));
        assertNull(run((s, c) -> store.readSlot("g1", "s1", CONFLICT, c)));
        assertEquals("remote", this.<Slot>run((s, c) -> store.readSlot("g1", "s1", REMOTE, c)).getContent());
        run((s, c) -> store.writeValueAt("g1", "s1", REMOTE, c));
        assertEquals(List.of(), run((s, c) -> store.findNames("g1", c)));

        run((s, c) -> store.storeSlot(new Slot("g1", "s1", "local", LOCAL, null, null, null), c));
        run((s, c) -> store.storeSlot(new Slot("g1", "s1", "remote", REMOTE, null, null, null), c));
        run((s, c) -> store.writeValue("g1", "s1", c));
        assertEquals(List.of(), run((s, c) -> store.findNames("g1", c)));
    }

    @Test
    public void listsSlotIdsAndSummarizesRows() throws Exception {
        for (Slot slot : Arrays.asList(
                new Slot("g1", "a", "x", REMOTE, null, null, null),
                new Slot("g1", "b", "x", LOCAL, null, null, null),
                new Slot("g1", "b", "x", REMOTE, null, null, null),
                new Slot("g1", "c", "x", CONFLICT, null, null, null),
                new Slot("g2", "a", "x", LOCAL, null, null, null))) {
            run((s, c) -> store.storeSlot(slot, c));
        }

        assertEquals(List.of("a", "b", "b", "c"), sorted(run((s, c) -> store.findNames("g1", c))));
        assertEquals(List.of("a", "b"), sorted(run((s, c) -> store.findNamesPaged("g1", REMOTE, c))));
        // Slots with a row that is not REMOTE, each once.
        assertEquals(List.of("b", "c"), sorted(run((s, c) -> store.collectNames("g1", c))));

        // The real logger logs one summary event per load, one record per row.
        List<JSONObject> summaries = new ArrayList<>();
        Logger.INSTANCE.setEventSender(new Logger.EventSender() {
            public void send(JSONObject record) {
                JSONObject item = record.optJSONObject("item");
                if (item != null && item.optJSONArray("records") != null) summaries.add(item);
            }
            public void flush() { }
        });
        try {
            summaries.clear();
            run((s, c) -> store.loadAll("g2", c));
            run((s, c) -> store.loadAll(null, c));
        } finally {
            Logger.INSTANCE.setEventSender(null);
        }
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
        run((s, c) -> store.storeSlot(new Slot("g1", "s1", "data", LOCAL, null, null, null), c));
        assertArrayEquals(new KeyStore(context, "cloud_save_encryption_key").getOrCreateKey(),
                new KeyStore(context, "cloud_save_encryption_key").getOrCreateKey());

        CloudSaveStore reopened = newStore();
        assertEquals("data", this.<Slot>run((s, c) -> reopened.readSlot("g1", "s1", LOCAL, c)).getContent());

        // Room clears tables off the main thread only.
        Executors.newSingleThreadExecutor().submit(reopened::clearAllData).get();
        assertEquals(List.of(), run((s, c) -> reopened.findNames("g1", c)));
    }

    @Test
    public void upgradesAVersion1FileKeepingItsRows() throws Exception {
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("cloud_save_db"), null);
        v1.execSQL("CREATE TABLE slot_table (profile_guid TEXT NOT NULL, slot_id TEXT NOT NULL, content TEXT, state INTEGER NOT NULL, last_snapshot_id TEXT, request_uuid TEXT, PRIMARY KEY(profile_guid, slot_id, state))");
        v1.execSQL("INSERT INTO slot_table VALUES (?, ?, ?, ?, ?, ?)", new Object[] {"g1", "s1", "data", LOCAL, "snap1", "u1"});
        v1.setVersion(1);
        v1.close();

        CloudSaveStore upgraded = newStore();
        Slot slot = run((s, c) -> upgraded.readSlot("g1", "s1", LOCAL, c));
        assertEquals(new Slot("g1", "s1", "data", LOCAL, "snap1", "u1", null), slot);
    }

    private CloudSaveStore newStore() {
        CloudSaveStore opened = new CloudSaveStore(context, CloudSaveLogs.Companion);
        opened.openDatabase();
        return opened;
    }

    private static List<String> sorted(List<String> names) {
        return names.stream().sorted().collect(Collectors.toList());
    }

    private <T> T run(Function2<CoroutineScope, Continuation<? super T>, Object> block) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }
}
