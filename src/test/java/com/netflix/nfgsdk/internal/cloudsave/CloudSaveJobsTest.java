package com.netflix.nfgsdk.internal.cloudsave;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.netflix.android.api.cloudsave.CloudSave;
import com.netflix.android.api.cloudsave.CloudSaveResolution;
import com.netflix.android.api.cloudsave.CloudSaveStatus;
import com.netflix.android.api.cloudsave.SlotInfo;
import com.netflix.mediaclient.service.user.SignedInPlatform;
import com.netflix.mediaclient.service.user.UserAgentCallback;
import com.netflix.nfgsdk.internal.a.b.AndroidKeyStoreForTests;
import com.netflix.nfgsdk.internal.a.b.KeyStore;
import com.netflix.nfgsdk.internal.cloudsave.a.CloudSaveLogs;
import com.netflix.nfgsdk.internal.cloudsave.db.ConflictResolution;
import com.netflix.nfgsdk.internal.cloudsave.db.Slot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The cloud save jobs through CloudSaveImpl, its e/ handlers, the store and the network path to a
 * local server, for signed-in profile G1.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudSaveJobsTest {
    private static final String SAVE = "\"NgpProgressSaveSlot\"";
    private static final String READ = "\"NgpProgressGetSlot\"";
    private static final String IDS = "\"NgpProgressGetSlotIds\"";
    private static final String DELETE = "\"NgpProgressDeleteSlot\"";
    private static final int REMOTE = ConflictResolution.REMOTE.ordinal();
    private static final int LOCAL = ConflictResolution.LOCAL.ordinal();
    private static final int CONFLICT = ConflictResolution.CONFLICT.ordinal();

    private SignedInPlatform platform;
    private CloudSaveImpl cloudSave;

    @Before
    public void signIn() throws Exception {
        AndroidKeyStoreForTests.install();
        // The passphrase an earlier run stored: without one, opening deletes the file first.
        new KeyStore(RuntimeEnvironment.getApplication(), "cloud_save_encryption_key").getOrCreateKey();
        platform = new SignedInPlatform();
        cloudSave = new CloudSaveImpl(CloudSaveLogs.Companion, platform.sdk);
    }

    @After
    public void stop() {
        platform.stop();
    }

    private static String snapshot(String id, String base64) {
        return "{\"__typename\":\"NGPProgress_Snapshot\",\"id\":\"" + id + "\",\"createTimestamp\":1700,\"directDownload\":{\"base64Data\":\"" + base64 + "\"}}";
    }

    private static String saved(String id, String base64) {
        return "{\"data\":{\"ngpProgress_saveSlot\":{\"__typename\":\"NGPProgress_SaveSlotSuccess\",\"slot\":{\"slotClientId\":\"s1\",\"currentSnapshot\":"
                + snapshot(id, base64) + "}}}}";
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private static <R> R await(Consumer<Consumer<R>> call) {
        AtomicReference<R> result = new AtomicReference<>();
        call.accept(result::set);
        SignedInPlatform.waitFor(() -> result.get() != null);
        return result.get();
    }

    private CloudSave.SaveSlotResult save(String text) {
        return await(done -> cloudSave.saveSlot("s1", new SlotInfo(bytes(text)), done::accept));
    }

    /** The stored row of slot s1 in the given state, as content@snapshot. */
    private String row(int state) {
        try {
            Slot slot = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, c) -> cloudSave.getCloudSaveDb().readSlot("G1", "s1", state, c));
            return slot == null ? null : slot.getContent() + "@" + slot.getLastSnapshotId();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void slotsAreSavedReadListedAndDeletedOnTheServerAndClearedAtSignOut() {
        platform.replies.put(SAVE, saved("snap1", "QUJD"));
        assertEquals(CloudSaveStatus.OK, save("ABC").status);
        assertTrue(platform.sent(SAVE).contains("\"base64Data\":\"QUJD\""));
        // The server's answer replaces the local row.
        assertNull(row(LOCAL));
        assertEquals("QUJD@snap1", row(REMOTE));

        platform.replies.put(READ, "{\"data\":{\"ngpProgress_slot\":{\"__typename\":\"NGPProgress_Slot\",\"slotClientId\":\"s1\",\"currentSnapshot\":"
                + snapshot("snap2", "WFla") + "}}}");
        CloudSave.ReadSlotResult read = await(done -> cloudSave.readSlot("s1", done::accept));
        assertEquals(CloudSaveStatus.OK, read.status);
        assertArrayEquals(bytes("XYZ"), read.slotInfo.getDataBytes());
        assertEquals("WFla@snap2", row(REMOTE));

        platform.replies.put(IDS, "{\"data\":{\"ngpProgress_slots\":[{\"slotClientId\":\"s1\",\"currentSnapshot\":{\"id\":\"snap2\"}},"
                + "{\"slotClientId\":\"s2\",\"currentSnapshot\":{\"id\":\"snap9\"}}]}}");
        CloudSave.GetSlotIdsResult ids = await(done -> cloudSave.getSlotIds(done::accept));
        assertEquals(List.of("s1", "s2"), ids.slotIds);

        platform.replies.put(DELETE, "{\"data\":{\"ngpProgress_deleteSlot\":{\"__typename\":\"NGPProgress_DeleteSlotSuccess\","
                + "\"slotClientId\":\"s1\",\"lastSnapshotId\":\"snap2\"}}}");
        CloudSave.DeleteSlotResult deleted = await(done -> cloudSave.deleteSlot("s1", done::accept));
        assertEquals(CloudSaveStatus.OK, deleted.status);
        assertTrue(platform.sent(DELETE).contains("\"snapShotId\":\"snap2\""));
        assertNull(row(LOCAL));
        assertNull(row(REMOTE));

        // Signing out wipes the profile's slots from the device.
        save("ABC");
        platform.replies.put("NgpLogout", "{\"data\":{\"ngpLogout\":{\"reason\":\"UNKNOWN\"}}}");
        platform.userAgent.logoutUser(new UserAgentCallback() { });
        SignedInPlatform.waitFor(() -> row(REMOTE) == null);
    }

    @Test
    public void aStaleSnapshotConflictsAndEachResolutionLeavesItsRows() {
        platform.replies.put(SAVE, saved("snap1", "QUJD"));
        save("ABC");
        // The server has moved on to snap2, so a save sent with snap1 meets a conflict.
        platform.replies.put(SAVE, "{\"data\":{\"ngpProgress_saveSlot\":{\"__typename\":\"NGPProgress_SlotConflictError\",\"currentSnapshot\":"
                + snapshot("snap2", "WFla") + "}}}");
        CloudSave.SaveSlotResult conflict = save("DEF");
        assertEquals(CloudSaveStatus.SLOT_CONFLICT, conflict.status);
        assertTrue(platform.sent(SAVE).contains("\"snapShotId\":\"snap1\""));
        assertArrayEquals(bytes("DEF"), conflict.conflictResolution.local.getDataBytes());
        assertArrayEquals(bytes("XYZ"), conflict.conflictResolution.remote.getDataBytes());
        assertEquals("REVG@null", row(CONFLICT));
        assertEquals("WFla@snap2", row(REMOTE));

        // KEEP_REMOTE drops the device's version and keeps the server's.
        CloudSave.ResolveConflictResult remote = await(done -> cloudSave.resolveConflict("s1", CloudSaveResolution.KEEP_REMOTE, done::accept));
        assertEquals(CloudSaveStatus.OK, remote.status);
        assertNull(row(CONFLICT));
        assertEquals("WFla@snap2", row(REMOTE));

        // KEEP_LOCAL sends the device's version over the server's snapshot and keeps the answer.
        save("DEF");
        platform.replies.put(SAVE, saved("snap3", "REVG"));
        CloudSave.ResolveConflictResult local = await(done -> cloudSave.resolveConflict("s1", CloudSaveResolution.KEEP_LOCAL, done::accept));
        assertEquals(CloudSaveStatus.OK, local.status);
        String sent = platform.sent(SAVE);
        assertTrue(sent, sent.contains("\"snapShotId\":\"snap2\"") && sent.contains("\"base64Data\":\"REVG\""));
        assertNull(row(CONFLICT));
        assertNull(row(LOCAL));
        assertEquals("REVG@snap3", row(REMOTE));
    }
}
