package com.netflix.nfgsdk.internal.b;

import android.content.Context;

import com.netflix.mediaclient.util.ExtLogger;

import java.util.UUID;

/**
 * The id crash reports carry: made once per install and kept in the SDK's preferences.
 */
public final class valueOf {
    static final String CRASH_GUID_KEY = "nf_crash_guid";

    private valueOf() {
    }

    public static synchronized String values(Context context) {
        String guid = ExtLogger.NetworkError(context, CRASH_GUID_KEY, null);
        if (guid == null) {
            guid = UUID.randomUUID().toString();
            ExtLogger.valueOf(context, CRASH_GUID_KEY, guid);
        }
        return guid;
    }
}
