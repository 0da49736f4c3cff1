package com.netflix.nfgsdk.internal.cloudsave.e;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.netflix.android.api.cloudsave.ExtendedSlotInfo;
import com.netflix.android.api.cloudsave.SlotInfo;

import org.junit.Test;

/** The slot data's Base64 form and the checksum the save request sends with it. */
public class CloudSaveHelpersTest {
    private static final NoConnectionError.Companion HELPERS = NoConnectionError.Companion;

    @Test
    public void slotDataRoundTripsThroughBase64AndIsChecksummedAsSent() {
        byte[] data = {0, 1, 2, (byte) 0xfe, (byte) 0xff, 'a'};
        String base64 = HELPERS.slotInfoToBase64(new SlotInfo(data));
        assertEquals("AAEC/v9h", base64);
        assertArrayEquals(data, HELPERS.decodeBase64(base64));
        // A slot read back keeps its stored Base64 text and bytes.
        ExtendedSlotInfo stored = new ExtendedSlotInfo("1700000000000", base64);
        assertEquals(base64, HELPERS.slotInfoToBase64(stored));
        assertArrayEquals(data, stored.getDataBytes());
        assertNull(HELPERS.encodeBase64(null));
        assertNull(HELPERS.decodeBase64(null));

        // The CRC-32 of the Base64 text, unsigned, in decimal (the standard check value).
        assertEquals("3421780262", HELPERS.crc32Of("123456789"));
        assertEquals("0", HELPERS.crc32Of(""));
    }
}
