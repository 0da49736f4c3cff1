/*
 * Checks the private ESN's text and bytes for a phone on Widevine L3 and a tablet on L1. The text
 * is "PRV-", a device-type letter, "L3-" only for L3, 64 hex digits, then the source's suffix. The
 * bytes are the DRM id followed by any device id, and a source with no DRM id is refused at
 * construction.
 */
package com.netflix.mediaclient.service.deviceauth.esn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.netflix.mediaclient.service.deviceauth.e.EsnSource;
import com.netflix.mediaclient.service.deviceauth.e.Request;
import com.netflix.mediaclient.util.NoConnectionError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivateEsnGeneratorTest {
    /**
     * Asserted as the leading bytes of every ESN below.
     */
    private static final byte[] DRM_ID = {1, 2, 3, 4};

    @Test
    public void esnNamesTheDeviceTypeAndL3AndEndsWithDigestAndSuffix() {
        // Device id {9, 9}; it follows the DRM id in the ESN bytes.
        PrivateEsnGenerator phoneL3 = new PrivateEsnGenerator(new byte[]{9, 9}, NoConnectionError.PHONE,
                new EsnSource(Request.WIDEVINE_L3, DRM_ID, "SFX"));
        phoneL3.setContext(RuntimeEnvironment.getApplication());
        phoneL3.updateEsn();
        assertTrue(phoneL3.getFullEsn(), phoneL3.getFullEsn().matches("PRV-P-L3-[0-9A-F]{64}-SFX"));
        // The prefix up to and including "L3-".
        assertEquals("PRV-P-L3-", phoneL3.ServerError());
        // The device id follows the DRM id in the ESN's bytes.
        assertArrayEquals(new byte[]{1, 2, 3, 4, 9, 9}, phoneL3.getEsnBytes());

        // A null device id leaves the ESN bytes equal to the DRM id alone, and an L1 source adds
        // no "L3-".
        PrivateEsnGenerator tabletL1 = new PrivateEsnGenerator(null, NoConnectionError.TABLET,
                new EsnSource(Request.WIDEVINE_L1, DRM_ID, "SFX"));
        assertTrue(tabletL1.getFullEsn().matches("PRV-T-[0-9A-F]{64}-SFX"));
        assertArrayEquals(DRM_ID, tabletL1.getEsnBytes());

        // A source with a null DRM id makes the constructor throw IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new PrivateEsnGenerator(null, NoConnectionError.PHONE,
                new EsnSource(Request.WIDEVINE_L3, null, "SFX")));
    }
}
