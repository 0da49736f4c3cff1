package com.netflix.android.api.cloudsave;

import java.util.Base64;

/**
 * A slot as the SDK stores it: its data in Base64, with the server's timestamp of it. The data
 * bytes are the decoded Base64 string, or null when there is none.
 */
public class ExtendedSlotInfo extends SlotInfo {
    private final String remoteTimestamp;
    private final String base64String;

    public ExtendedSlotInfo(String remoteTimestamp, String base64String) {
        super(base64String == null ? null : Base64.getDecoder().decode(base64String));
        this.remoteTimestamp = remoteTimestamp;
        this.base64String = base64String;
    }

    public String getBase64String() {
        return base64String;
    }
}
