/*
 * Checks the four cloud save requests and how each reply's __typename maps to a CloudSaveStatus.
 * It runs against the local server that the SignedInUser rule provides. Each test first puts a
 * canned GraphQL reply under the request's operation name, then runs the request through
 * AgentsForTests.await and compares the response it returns. For some requests it also inspects
 * the body the server received under that name.
 */
package com.netflix.nfgsdk.internal.cloudsave.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netflix.android.api.cloudsave.CloudSaveStatus;
import com.netflix.mediaclient.service.AgentsForTests;
import com.netflix.mediaclient.service.user.SignedInUser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;


/**
 * The cloud save requests (save, read, slot ids, delete) and their status mapping, through the
 * signed-in user agent to a local server. CloudSaveImpl and its e/ handlers need the SDK object,
 * which reaches the hidden class table (HIDDEN.md), so they are not built here.
 */
@RunWith(RobolectricTestRunner.class)
public class SlotRequestsTest {
    /**
     * The closing quote stops READ from also matching the slot-ids operation, whose name starts
     * with the same text.
     */
    private static final String SAVE = "\"NgpProgressSaveSlot\"";
    private static final String READ = "\"NgpProgressGetSlot\"";
    private static final String IDS = "\"NgpProgressGetSlotIds\"";
    private static final String DELETE = "\"NgpProgressDeleteSlot\"";

    /**
     * Supplies the user agent the requests go through, plus the replies map and the record of sent
     * bodies keyed by these names.
     */
    @Rule
    public final SignedInUser user = new SignedInUser();

    /**
     * createTimestamp is fixed at 1700, which is why the responses carry "1700" as their last
     * field.
     */
    private static String snapshot(String id, String base64) {
        return "{\"__typename\":\"NGPProgress_Snapshot\",\"id\":\"" + id + "\",\"createTimestamp\":1700,\"directDownload\":{\"base64Data\":\"" + base64 + "\"}}";
    }

    /**
     * outcome is the quoted typename followed by any sibling fields. For example,
     * "\"NGPProgress_SlotLimitExceededError\"" gives
     * {"__typename":"NGPProgress_SlotLimitExceededError"} inside ngpProgress_saveSlot.
     */
    private static String saveAnswer(String outcome) {
        return "{\"data\":{\"ngpProgress_saveSlot\":{\"__typename\":" + outcome + "}}}";
    }

    /**
     * The fourth constructor argument, "u1", is echoed back as the response's sixth field.
     */
    private MutateSlotResponse save() {
        return AgentsForTests.await(c -> new JSONException("s1", "snap0", "REVG", "u1", user.userAgent).AuthFailureError(c));
    }

    private MutateSlotResponse read() {
        return AgentsForTests.await(c -> new AuthFailureError("s1", user.userAgent).valueOf(c));
    }

    private MutateSlotResponse delete() {
        // Delete sends no data, so its responses carry null content when the reply is a success.
        return AgentsForTests.await(c -> new NetworkError("s1", "snap2", "u2", user.userAgent).NetworkError(c));
    }

    private SlotIdsResponse slotIds() {
        return AgentsForTests.await(c -> new SlotIdFetcher(user.userAgent).fetch(c));
    }

    @Test
    public void slotsAreSavedReadListedAndDeleted() {
        // The server's snapshot id (snap1) replaces the sent one (snap0) in the response.
        user.replies.put(SAVE, saveAnswer("\"NGPProgress_SaveSlotSuccess\",\"slot\":{\"slotClientId\":\"s1\",\"currentSnapshot\":" + snapshot("snap1", "REVG") + "}"));
        assertEquals(new MutateSlotResponse(CloudSaveStatus.OK, "s1", "snap1", "REVG", null, "u1", "1700"), save());
        String sent = user.sent(SAVE);
        // The data goes with the CRC-32 of its Base64 text, unsigned, in decimal.
        assertTrue(sent, sent.contains("\"snapShotId\":\"snap0\"") && sent.contains("\"base64Data\":\"REVG\"") && sent.contains("\"crc\":\"843610623\""));

        user.replies.put(READ, "{\"data\":{\"ngpProgress_slot\":{\"__typename\":\"NGPProgress_Slot\",\"slotClientId\":\"s1\",\"currentSnapshot\":"
                + snapshot("snap2", "WFla") + "}}}");
        // Read takes no request value of its own, so that field comes back empty, not "u1".
        assertEquals(new MutateSlotResponse(CloudSaveStatus.OK, "s1", "snap2", "WFla", null, "", "1700"), read());

        user.replies.put(IDS, "{\"data\":{\"ngpProgress_slots\":[{\"slotClientId\":\"s1\",\"currentSnapshot\":{\"id\":\"snap2\"}},"
                + "{\"slotClientId\":\"s2\",\"currentSnapshot\":{\"id\":\"snap9\"}}]}}");
        // Only slotClientId is kept from each entry, in the reply's order; the snapshot ids are
        // dropped.
        assertEquals(new SlotIdsResponse(CloudSaveStatus.OK, List.of("s1", "s2")), slotIds());

        user.replies.put(DELETE, "{\"data\":{\"ngpProgress_deleteSlot\":{\"__typename\":\"NGPProgress_DeleteSlotSuccess\","
                + "\"slotClientId\":\"s1\",\"lastSnapshotId\":\"snap2\"}}}");
        // The slot's lastSnapshotId becomes the response's snapshot id; data and timestamp stay
        // null on success.
        assertEquals(new MutateSlotResponse(CloudSaveStatus.OK, "s1", "snap2", null, null, "u2", null), delete());
        assertTrue(user.sent(DELETE).contains("\"snapShotId\":\"snap2\""));
    }

    @Test
    public void serverErrorsAndMissingDataMapToTheirStatuses() {
        // A conflict carries the server's current snapshot, for the caller to resolve against.
        user.replies.put(SAVE, saveAnswer("\"NGPProgress_SlotConflictError\",\"currentSnapshot\":" + snapshot("snap2", "WFla")));
        // The request's "u1" still goes back with the conflict, next to the server's snapshot.
        assertEquals(new MutateSlotResponse(CloudSaveStatus.SLOT_CONFLICT, "s1", "snap2", "WFla", null, "u1", "1700"), save());
        user.replies.put(SAVE, saveAnswer("\"NGPProgress_SlotLimitExceededError\""));
        assertEquals(CloudSaveStatus.ERROR_SLOT_LIMIT_EXCEEDED, save().getResponseStatus());
        user.replies.put(SAVE, saveAnswer("\"NGPProgress_SizeLimitExceededError\""));
        assertEquals(CloudSaveStatus.ERROR_SIZE_LIMIT_EXCEEDED, save().getResponseStatus());
        user.replies.put(SAVE, saveAnswer("\"NGPProgress_ValidationError\",\"description\":\"bad slot\""));
        MutateSlotResponse invalid = save();
        assertEquals(CloudSaveStatus.ERROR_VALIDATION, invalid.getResponseStatus());
        // The ValidationError's description is carried through as the response's error text.
        assertEquals("bad slot", invalid.getErrorDescription());

        user.replies.put(DELETE, "{\"data\":{\"ngpProgress_deleteSlot\":{\"__typename\":\"NGPProgress_SlotConflictError\",\"currentSnapshot\":"
                + snapshot("snap3", "WFla") + "}}}");
        assertEquals(new MutateSlotResponse(CloudSaveStatus.SLOT_CONFLICT, "s1", "snap3", "WFla", null, "u2", "1700"), delete());

        user.replies.put(READ, "{\"data\":{\"ngpProgress_slot\":{\"__typename\":\"NGPProgress_SlotNotFoundError\"}}}");
        // A typename with no slot maps to an unknown slot id, not to a network error.
        assertEquals(CloudSaveStatus.ERROR_UNKNOWN_SLOT_ID, read().getResponseStatus());
        // The local server answers {} to what it has no reply for: no data is a network error.
        assertEquals(new SlotIdsResponse(CloudSaveStatus.ERROR_NETWORK, List.of()), slotIds());
        // With no reply left for READ, the read also falls to the empty-answer case.
        user.replies.remove(READ);
        assertEquals(CloudSaveStatus.ERROR_NETWORK, read().getResponseStatus());
    }
}
