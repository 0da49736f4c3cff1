package com.netflix.nfgsdk.internal.cloudsave.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netflix.android.api.cloudsave.CloudSaveStatus;
import com.netflix.mediaclient.service.user.SignedInUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

/**
 * The cloud save requests (save, read, slot ids, delete) and their status mapping, through the
 * signed-in user agent to a local server. CloudSaveImpl and its e/ handlers need the SDK object,
 * which reaches the hidden class table (HIDDEN.md), so they are not built here.
 */
@RunWith(RobolectricTestRunner.class)
public class SlotRequestsTest {
    private static final String SAVE = "\"NgpProgressSaveSlot\"";
    private static final String READ = "\"NgpProgressGetSlot\"";
    private static final String IDS = "\"NgpProgressGetSlotIds\"";
    private static final String DELETE = "\"NgpProgressDeleteSlot\"";

    private SignedInUser user;

    @Before
    public void signIn() throws Exception {
        user = new SignedInUser();
    }

    @After
    public void stop() {
        user.stop();
    }

    private static String snapshot(String id, String base64) {
        return "{\"__typename\":\"NGPProgress_Snapshot\",\"id\":\"" + id + "\",\"createTimestamp\":1700,\"directDownload\":{\"base64Data\":\"" + base64 + "\"}}";
    }

    private static String saveAnswer(String outcome) {
        return "{\"data\":{\"ngpProgress_saveSlot\":{\"__typename\":" + outcome + "}}}";
    }

    /** Runs a suspending request to its end off the main thread. */
    @SuppressWarnings("unchecked")
    private static <T> T run(Function1<Continuation<Object>, Object> request) throws Exception {
        return (T) SignedInUser.offMain(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> request.invoke((Continuation<Object>) c)));
    }

    private MutateSlotResponse save() throws Exception {
        return run(new JSONException("s1", "snap0", "REVG", "u1", user.userAgent)::AuthFailureError);
    }

    private MutateSlotResponse read() throws Exception {
        return run(new AuthFailureError("s1", user.userAgent)::valueOf);
    }

    @Test
    public void slotsAreSavedReadListedAndDeleted() throws Exception {
        user.replies.put(SAVE, saveAnswer("\"NGPProgress_SaveSlotSuccess\",\"slot\":{\"slotClientId\":\"s1\",\"currentSnapshot\":" + snapshot("snap1", "REVG") + "}"));
        MutateSlotResponse saved = save();
        assertEquals(new MutateSlotResponse(CloudSaveStatus.OK, "s1", "snap1", "REVG", null, "u1", "1700"), saved);
        String sent = user.sent(SAVE);
        assertTrue(sent, sent.contains("\"snapShotId\":\"snap0\"") && sent.contains("\"base64Data\":\"REVG\""));

        user.replies.put(READ, "{\"data\":{\"ngpProgress_slot\":{\"__typename\":\"NGPProgress_Slot\",\"slotClientId\":\"s1\",\"currentSnapshot\":"
                + snapshot("snap2", "WFla") + "}}}");
        assertEquals(new MutateSlotResponse(CloudSaveStatus.OK, "s1", "snap2", "WFla", null, "", "1700"), read());

        user.replies.put(IDS, "{\"data\":{\"ngpProgress_slots\":[{\"slotClientId\":\"s1\",\"currentSnapshot\":{\"id\":\"snap2\"}},"
                + "{\"slotClientId\":\"s2\",\"currentSnapshot\":{\"id\":\"snap9\"}}]}}");
        assertEquals(new Request$ResourceLocationType(CloudSaveStatus.OK, List.of("s1", "s2")), run(new SlotIdFetcher(user.userAgent)::fetch));

        user.replies.put(DELETE, "{\"data\":{\"ngpProgress_deleteSlot\":{\"__typename\":\"NGPProgress_DeleteSlotSuccess\","
                + "\"slotClientId\":\"s1\",\"lastSnapshotId\":\"snap2\"}}}");
        MutateSlotResponse deleted = run(new NetworkError("s1", "snap2", "u2", user.userAgent)::NetworkError);
        assertEquals(new MutateSlotResponse(CloudSaveStatus.OK, "s1", "snap2", null, null, "u2", null), deleted);
        assertTrue(user.sent(DELETE).contains("\"snapShotId\":\"snap2\""));
    }

    @Test
    public void serverErrorsAndMissingDataMapToTheirStatuses() throws Exception {
        // A conflict carries the server's current snapshot, for the caller to resolve against.
        user.replies.put(SAVE, saveAnswer("\"NGPProgress_SlotConflictError\",\"currentSnapshot\":" + snapshot("snap2", "WFla")));
        assertEquals(new MutateSlotResponse(CloudSaveStatus.SLOT_CONFLICT, "s1", "snap2", "WFla", null, "u1", "1700"), save());
        user.replies.put(SAVE, saveAnswer("\"NGPProgress_SlotLimitExceededError\""));
        assertEquals(CloudSaveStatus.ERROR_SLOT_LIMIT_EXCEEDED, save().getResponseStatus());
        user.replies.put(SAVE, saveAnswer("\"NGPProgress_SizeLimitExceededError\""));
        assertEquals(CloudSaveStatus.ERROR_SIZE_LIMIT_EXCEEDED, save().getResponseStatus());
        user.replies.put(SAVE, saveAnswer("\"NGPProgress_ValidationError\",\"description\":\"bad slot\""));
        MutateSlotResponse invalid = save();
        assertEquals(CloudSaveStatus.ERROR_VALIDATION, invalid.getResponseStatus());
        assertEquals("bad slot", invalid.getErrorDescription());

        user.replies.put(READ, "{\"data\":{\"ngpProgress_slot\":{\"__typename\":\"NGPProgress_SlotNotFoundError\"}}}");
        assertEquals(CloudSaveStatus.ERROR_UNKNOWN_SLOT_ID, read().getResponseStatus());
        // The local server answers {} to what it has no reply for: no data is a network error.
        assertEquals(new Request$ResourceLocationType(CloudSaveStatus.ERROR_NETWORK, List.of()), run(new SlotIdFetcher(user.userAgent)::fetch));
        user.replies.remove(READ);
        assertEquals(CloudSaveStatus.ERROR_NETWORK, read().getResponseStatus());
    }
}
